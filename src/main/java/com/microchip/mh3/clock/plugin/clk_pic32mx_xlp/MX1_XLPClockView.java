/*
 * Shows an editable clock-tree diagram for one device family, with Swing controls placed at fixed
 * positions over a background image. While _eventsEnabled is true, each control's listener writes
 * its selection to a ClockModel symbol through updateSymbol. refreshTextLabels reads every control
 * and derives the SPLL, USB PLL, system, peripheral-bus, USB and reference clock frequencies,
 * colouring out-of-range values red. It then stores the system, reference, peripheral-bus and USB
 * VCO frequencies in the component database. The *_set methods push stored values into the
 * controls, and the auto-calculate dialogs report results through the apply* methods.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mx_xlp;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB.AutoCalculateRefClkDialog;
import com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB.UPLL_AutoCalculateDialog;
import com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB.USBPApplyChangeListener;
import com.microchip.mh3.clock.plugin.clk_pic32mzda.ApplyChangeListener;
import com.microchip.mh3.clock.plugin.clk_pic32mzda.AutoCalculateDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements both dialog callback interfaces so that the dialogs opened by the Auto-Calculate
 * buttons, which receive this view as their last argument, can hand their chosen values back into
 * it.
 */
@SuppressWarnings("serial")
public class MX1_XLPClockView extends MX1_XLPClockViewNoUSB implements ApplyChangeListener,USBPApplyChangeListener
{
	/* Events */
	private boolean _eventsEnabled  = true;
	
	/* Control GUI refresh */
	private boolean _canRebuild     = true; // set to true in the paint event
	/**
	 * Together with _canRebuild above, this gates refreshTextLabels, which rebuilds only when both
	 * are true. This flag is turned off around batches of control changes such as
	 * applyDividerChange, so labels are not recomputed from a half-applied set of dividers.
	 */
	private boolean _refreshGUI     = true;
	/**
	 * When true, the next paint calls refreshTextLabels once and clears this flag. The initial
	 * true gives a first refresh on the first paint, and setRefocusRefresh(true) requests another.
	 */
	private boolean _refocusRefresh = true;
	
	/*I2S reference clock needs to be known for Auto-calculate of REFCLK*/
	private boolean _needI2SClock  = false;
	/**
	 * Baud rate and multiplier go to the reference-clock auto-calculate dialog together with
	 * _needI2SClock. setI2SClockNeeded zeroes both when the I2S clock is not needed.
	 */
	private int     _i2sBaudRate    = 0;
	private int     _i2sMultiplier  = 0;

	/**
	 * Allowed PLL input range in Hz, compared against plliFreq in refreshTextLabels. Both stay 0
	 * until updateFinMinMaxValues runs in the constructor.
	 */
	private long lFinMinValue = 0;
	private long lFinMaxValue = 0;
	/**
	 * The component manager is fetched once when the view is built and serves every symbol read
	 * and user-value write in this class. ClockModel updates go through _model instead.
	 */
	private ComponentManager dB   = Database.get().getComponentManager();	

	/**
	 * Order matters here: initComponents creates the labels, and updateFinMinMaxValues sets
	 * tooltips on two of them, so calling it earlier would hit null fields. No refresh runs in the
	 * constructor; the first one comes from paintComponent through _refocusRefresh.
	 */
	public MX1_XLPClockView(ClockModel model)
	{
		super(model);
		this.initComponents();	
		
		updateFinMinMaxValues();
	} 
	
	/**
	 * Chooses the PLL input (Fin) window in Hz from the core DEVICE_FAMILY symbol and repeats it
	 * in the tooltips of the Fin value and its unit label. Only the exact family string tested in
	 * the first branch gets the 4 MHz lower limit. Every other value, including an unknown family,
	 * gets 3.92 MHz, and the upper limit is 5 MHz in both cases.
	 */
	private void updateFinMinMaxValues() {
		String deviceFamily = dB.getSymbolValue(null, "core", "DEVICE_FAMILY").toString();
		
		if(deviceFamily.equals("DS60001404")){
			lFinMinValue = 4000000;
			lFinMaxValue = 5000000;
			
			// Fin needs to be between 4 MHz and 5 MHz
			lbl_finFreq.setToolTipText("Fin needs to be between 4 MHz and 5 MHz ");
			lbl_MHz1.setToolTipText("Fin needs to be between 4 MHz and 5 MHz ");
			
		}
		else{
			lFinMinValue = 3920000;
			lFinMaxValue = 5000000;
			
			// Fin needs to be between 3.92 MHz and 5 MHz
			lbl_finFreq.setToolTipText("Fin needs to be between 3.92 MHz and 5 MHz ");
			lbl_MHz1.setToolTipText("Fin needs to be between 3.92 MHz and 5 MHz ");
		}
		
	}

	/**
	 * Each paint re-arms _canRebuild, so at most one refreshTextLabels rebuild happens between
	 * paints unless setRefreshGUI(true) re-arms it sooner. A pending refocus refresh is done here
	 * and then cleared, so it runs only once per request.
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		// Set before the refocus refresh below so that call is not skipped because an earlier
		// rebuild cleared the flag.
		this._canRebuild = true;
		
		// refresh the labels once after the view regains focus
		if (this._refocusRefresh == true)
		{
			this.refreshTextLabels();
			this._refocusRefresh = false;
		}
	}
	
	/**
	 * Arms the one-shot refresh done by the next paintComponent; passing false cancels a pending
	 * one.
	 */
	public void setRefocusRefresh(boolean enable)
	{
		this._refocusRefresh = enable;
	}
	
	
	/**
	 * Turning refresh on also re-arms _canRebuild, so a refreshTextLabels call right after it
	 * rebuilds at once instead of waiting for a paint. Turning it off leaves _canRebuild as it
	 * was.
	 */
	public void setRefreshGUI(boolean enable)
	{
		if(enable)
			this._canRebuild = true;
		this._refreshGUI = enable;
	}
		
	/**
	 *Applies graphical (GUI) changes to Symbols
	 *@param idiv 
	 *@param mult 
	 *@param odiv 
	 */
	public void applyDividerChange(int idiv, int mult, int odiv)
	{
		// suppress label refreshes while the dividers are being changed
		this._refreshGUI = false;
		// The strings are built to match combo entries such as MUL_20 or DIV_2. A non-editable
		// JComboBox ignores setSelectedItem for an item not in its list, so a value like mult 22
		// leaves the current multiplier selected. Each change that does happen fires the item
		// listener, which writes the matching CONFIG_ symbol while events are enabled.
		this.pllmult.setSelectedItem("MUL_" + String.valueOf(mult));
		this.pllodiv.setSelectedItem("DIV_" + String.valueOf(odiv));
		this.pllidiv.setSelectedItem("DIV_" + String.valueOf(idiv));
		// re-enable the routine
		this.setRefreshGUI(true);
		// update the GUI labels for the new DIV values
		this.refreshTextLabels();
		
		
		/*
		 * SYS_CLOCK is dependent on SPLL and SPLL is dependent on Divider and Multiplier 
		 * values which a user can change either by manually doing so OR by using Auto-Calculate 
		 * dialog.  Updating database for SYS_CLOCK to have the user value in clockService*/

		this.dB.setSymbolUserValue(null, "core", "SYS_CLK_FREQ", this.lbl_sysClkFreq.getText());
	}
			
	/**
	 *Applies graphical (GUI) changes to Symbols
	 *@param rodivider
	 *@param rotrimValue
	 */
	public void applyRefClkChange(int rodivider, int rotrimValue)
	{
		// suppress label refreshes while RODIV and ROTRIM are being changed
		this._refreshGUI = false;
		// rodiv uses an Integer model with range 0 to 32767, and rotrim uses 0 to 511. Each
		// setValue that changes a value fires its change listener, which stores
		// CONFIG_SYS_CLK_RODIV or CONFIG_SYS_CLK_ROTRIM while events are enabled.
		this.rodiv.setValue(rodivider);
		
		this.rotrim.setValue(rotrimValue);
		
		
		// re-enable the routine
		this.setRefreshGUI(true);
		// update the GUI labels for the new DIV values
		this.refreshTextLabels();
		
		
		/*
		 * REFCLK depends on the ROSEL source, RODIV and ROTRIM.
		 * Updating database for REFCLK_FREQ to have the user value in clockService*/

		double refClkFreqDouble = Double.parseDouble(this.lbl_refClkFreq.getText().replace(',', '.'));
		// refreshTextLabels writes the label with a '#.##' DecimalFormat, whose decimal separator
		// follows the default locale, so a comma is turned into a point before parsing. The
		// fraction is then dropped: a label of 1234,56 becomes 1234.56 and is stored as 1234.
		long refClkFreq = (long)refClkFreqDouble;
		
		// This writes the symbol SYS_CLK_REFCLK_FREQ, while refreshTextLabels writes
		// CONFIG_SYS_CLK_REFCLK_FREQ. The value here comes from the label after the refresh above
		// has recomputed it.
		this.dB.setSymbolUserValue(null, "core", "SYS_CLK_REFCLK_FREQ", String.valueOf(refClkFreq));
	}
	

	/**
	 *Applies graphical (GUI) changes to USB Symbols
	 *@param idiv 
	 *@param mult 
	 *@param odiv 
	 */
	public void applyUSBDividerChange(int idiv, int mult, int odiv)
	{
		// Unlike applyDividerChange, this clears and later restores _refreshGUI directly instead
		// of through setRefreshGUI, so _canRebuild is not re-armed. The refreshTextLabels call at
		// the end therefore rebuilds only if a paint has happened since the last rebuild.
		this._refreshGUI = false;
		this.upllmult.setSelectedItem("MUL_" + String.valueOf(mult));
		this.upllodiv.setSelectedItem("DIV_" + String.valueOf(odiv));
		this.upllidiv.setSelectedItem("DIV_" + String.valueOf(idiv));
		// Selecting SPLL fires nosc's listener, which stores FNOSC as SPLL; mapNOSC passes that
		// name through unchanged.
		this.nosc.setSelectedItem("SPLL"); 
		long poscFrequency = Long.parseLong(this.poscFreq.getValue().toString());
		long frcFreq = 8000000;
		float finFreq = 0;
		if (this.ufrcen.getSelectedItem().equals("OFF"))
			finFreq = (float)poscFrequency/idiv/1000000;
		else
			finFreq = (float)frcFreq/idiv/1000000;
		this._refreshGUI = true;
		this.refreshTextLabels();
	}
	
	/**
	 * Builds every control with absolute bounds inside one JLayeredPane of 1000 by 1220, so each
	 * value label lands on its spot in the background diagram. Controls that change configuration
	 * get a listener that forwards to one of the *StateChanged or *ActionPerformed handlers below.
	 * Display-only labels get no listener, and refreshTextLabels overwrites their initial texts.
	 */
	private void initComponents()
	{
		jLayeredPane1 = new JLayeredPane();
		lbl_Hz = new JLabel();
		lbl_Hz1 = new JLabel();
		lbl_Hz2 = new JLabel();
		lbl_Hz3 = new JLabel();
		lbl_Hz4 = new JLabel();
		lbl_pbClkFreq = new JLabel();
		lbl_usbClk = new JLabel();
		lbl_refClkFreq = new JLabel();
		lbl_sysClkFreq = new JLabel();
		lbl_ufinFreq = new JLabel();
		lbl_upllidiv = new JLabel();
		lbl_pllidiv = new JLabel();
		lbl_pllmult = new JLabel();
		lbl_pllodiv = new JLabel();
		lbl_finFreq = new JLabel();
		lbl_fvcoFreq = new JLabel();
		lbl_fpllFreq = new JLabel();
		lbl_MHz3 = new JLabel();
		lbl_MHz2 = new JLabel();
		lbl_MHz1 = new JLabel();
		lbl_MHz = new JLabel();
		lbl_poscFreq = new JLabel();
		lbl_Hz5 = new JLabel();
		lbl_frcdivFreq = new JLabel();
		lbl_Hz7 = new JLabel();
		lbl_lprcFreq = new JLabel();
		lbl_Hz9 = new JLabel();
		lbl_soscFreq = new JLabel();
		lbl_Hz10 = new JLabel();
		lbl_upllFreq = new JLabel();
		lbl_Hz20 = new JLabel();
		lbl_poscFreq1 = new JLabel();
		lbl_Hz11 = new JLabel();
		lbl_frcFreq1 = new JLabel();
		lbl_Hz12 = new JLabel();
		lbl_lprcFreq1 = new JLabel();
		lbl_Hz13 = new JLabel();
		lbl_soscFreq1 = new JLabel();
		lbl_Hz14 = new JLabel();
		lbl_pbClkFreq1 = new JLabel();
		lbl_Hz15 = new JLabel();
		lbl_sysClkFreq1 = new JLabel();
		lbl_Hz16 = new JLabel();
		lbl_fvcoFreq1 = new JLabel();
		lbl_Hz17 = new JLabel();
		lbl_spllFreq1 = new JLabel();
		lbl_Hz18 = new JLabel();
		lbl_Hz19 = new JLabel();
		lbl_ToSpi = new JLabel();
		lbl_N = new JLabel();
		lbl_M = new JLabel();
		lbl_poscmod = new JLabel();
		lbl_Fpbdiv = new JLabel();
		fpbdiv = new JComboBox<>();
		autoCalculateRefClk = new JButton();
		poscmod = new JComboBox<>();
		refclkiFreq = new JSpinner();
		soscFreq = new JSpinner();
		poscFreq = new JSpinner();
		fsoscen = new JComboBox<>();
		rodiv = new JSpinner();
		pllmult = new JComboBox<>();
		frcdiv = new JComboBox<>();
		upllidiv = new JComboBox<>();
		pllodiv = new JComboBox<>();
		pllidiv = new JComboBox<>();
		ufrcen = new JComboBox<>();
		upllen = new JComboBox<>();
		rosel = new JComboBox<>();
		rotrim = new JSpinner();
		nosc = new JComboBox<>();
		cb_pbclk_enable = new JCheckBox();
		cb_refclk_enable = new JCheckBox();
		cb_refclk_oe = new JCheckBox();
		autoCalculate = new JButton();
		upllmult = new JComboBox<>();
		upllodiv = new JComboBox<>();
		usbAutoCalculate = new JButton();
		lbl_usbClkFreq = new JLabel();
		lbl_Hz21 = new JLabel();
		lbl_upllmult = new JLabel();
		lbl_upllodiv = new JLabel();
		lbl_ufvcoFreq = new JLabel();
		lbl_MHz4 = new JLabel();
		lbl_ufpllFreq = new JLabel();
		lbl_MHz5 = new JLabel();
		lbl_plliclk = new JLabel();
		fplliclk = new JComboBox<>();
		jLabel1 = new JLabel();
		background = new JLabel();

		setBackground(new Color(255, 255, 255));
		setPreferredSize(new Dimension(1000, 1220));

		jLayeredPane1.setBackground(new Color(255, 255, 255));
		jLayeredPane1.setAutoscrolls(true);
		jLayeredPane1.setPreferredSize(new Dimension(1000, 1220));

		lbl_Hz.setFont(new Font("Calibri", 1, 14));
		lbl_Hz.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_Hz.setText("Hz");
		jLayeredPane1.add(lbl_Hz);
		lbl_Hz.setBounds(950, 460, 20, 20);

		lbl_Hz1.setFont(new Font("Calibri", 1, 14));
		lbl_Hz1.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_Hz1.setText("Hz");
		jLayeredPane1.add(lbl_Hz1);
		lbl_Hz1.setBounds(940, 880, 20, 20);

		lbl_Hz2.setFont(new Font("Calibri", 0, 14));
		lbl_Hz2.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_Hz2.setText("Hz");
		lbl_Hz2.setVerticalAlignment(SwingConstants.BOTTOM);
		jLayeredPane1.add(lbl_Hz2);
		lbl_Hz2.setBounds(150, 1020, 20, 20);

		lbl_Hz3.setFont(new Font("Calibri", 0, 14));
		lbl_Hz3.setText("Hz");
		jLayeredPane1.add(lbl_Hz3);
		lbl_Hz3.setBounds(172, 665, 20, 20);

		lbl_Hz4.setFont(new Font("Calibri", 1, 16));
		lbl_Hz4.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_Hz4.setText("Hz");
		jLayeredPane1.add(lbl_Hz4);
		lbl_Hz4.setBounds(910, 715, 20, 20);

		lbl_pbClkFreq.setFont(new Font("Calibri", 1, 14));
		lbl_pbClkFreq.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_pbClkFreq.setText("80000000");
		jLayeredPane1.add(lbl_pbClkFreq);
		lbl_pbClkFreq.setBounds(870, 880, 70, 20);

		lbl_usbClk.setFont(new Font("Calibri", 0, 16));
		lbl_usbClk.setText("USB Clock (USBCLK)");
		lbl_usbClk.setToolTipText("If UFRCEN is set to ON, the USB circuit is driven by FRC (8 MHz).  For proper operation, the USB Clock needs to be at 48 MHz.");
		jLayeredPane1.add(lbl_usbClk);
		lbl_usbClk.setBounds(820, 30, 140, 20);

		lbl_refClkFreq.setFont(new Font("Calibri", 1, 14));
		lbl_refClkFreq.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_refClkFreq.setText("10000000");
		jLayeredPane1.add(lbl_refClkFreq);
		lbl_refClkFreq.setBounds(870, 460, 80, 20);

		lbl_sysClkFreq.setFont(new Font("Calibri", 1, 16));
		lbl_sysClkFreq.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_sysClkFreq.setText("80000000");
		jLayeredPane1.add(lbl_sysClkFreq);
		lbl_sysClkFreq.setBounds(810, 715, 100, 20);

		lbl_ufinFreq.setFont(new Font("Calibri", 0, 14));
		lbl_ufinFreq.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_ufinFreq.setText("8.0");
		lbl_ufinFreq.setToolTipText("For accurate operation of the USB, UFIN has to be 4.0 MHz");
		jLayeredPane1.add(lbl_ufinFreq);
		lbl_ufinFreq.setBounds(150, 195, 30, 20);

		lbl_upllidiv.setFont(new Font("Calibri", 0, 14));
		// White text is drawn over the background image; refreshTextLabels replaces this number
		// with the selected UPLLIDIV value.
		lbl_upllidiv.setForeground(new Color(255, 255, 255));
		lbl_upllidiv.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_upllidiv.setText("1");
		jLayeredPane1.add(lbl_upllidiv);
		lbl_upllidiv.setBounds(110, 185, 30, 20);

		lbl_pllidiv.setFont(new Font("Calibri", 0, 14));
		lbl_pllidiv.setForeground(new Color(255, 255, 255));
		lbl_pllidiv.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_pllidiv.setText("12");
		jLayeredPane1.add(lbl_pllidiv);
		lbl_pllidiv.setBounds(140, 475, 30, 20);

		lbl_pllmult.setFont(new Font("Calibri", 0, 14));
		lbl_pllmult.setForeground(new Color(255, 255, 255));
		lbl_pllmult.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_pllmult.setText("15");
		jLayeredPane1.add(lbl_pllmult);
		lbl_pllmult.setBounds(250, 475, 30, 20);

		lbl_pllodiv.setFont(new Font("Calibri", 0, 14));
		lbl_pllodiv.setForeground(new Color(255, 255, 255));
		lbl_pllodiv.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_pllodiv.setText("1");
		jLayeredPane1.add(lbl_pllodiv);
		lbl_pllodiv.setBounds(380, 475, 30, 20);

		lbl_finFreq.setFont(new Font("Calibri", 0, 14));
		lbl_finFreq.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_finFreq.setText("8.0");
		lbl_finFreq.setToolTipText("Fin needs to be between 3.92 MHz and 5 MHz ");
		jLayeredPane1.add(lbl_finFreq);
		lbl_finFreq.setBounds(175, 485, 30, 20);

		lbl_finFreq.getAccessibleContext().setAccessibleDescription("null");

		lbl_fvcoFreq.setFont(new Font("Calibri", 0, 14));
		lbl_fvcoFreq.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_fvcoFreq.setText("120.0");
		lbl_fvcoFreq.setToolTipText("Fvco needs to be between 60 MHz and 120 MHz");
		jLayeredPane1.add(lbl_fvcoFreq);
		lbl_fvcoFreq.setBounds(290, 485, 40, 20);
		lbl_fvcoFreq.getAccessibleContext().setAccessibleDescription("null");

		lbl_fpllFreq.setFont(new Font("Calibri", 0, 14));
		lbl_fpllFreq.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_fpllFreq.setText("120.0");
		lbl_fpllFreq.setToolTipText("Fpll needs to be between 40 MHz and 120 MHz");
		jLayeredPane1.add(lbl_fpllFreq);
		lbl_fpllFreq.setBounds(410, 485, 40, 20);

		lbl_fpllFreq.getAccessibleContext().setAccessibleDescription("null");

		lbl_MHz3.setFont(new Font("Calibri", 0, 14));
		lbl_MHz3.setText("MHz");
		lbl_MHz3.setToolTipText("Fpll needs to be between 40 MHz and 120 MHz");
		jLayeredPane1.add(lbl_MHz3);
		lbl_MHz3.setBounds(425, 500, 27, 20);

		lbl_MHz2.setFont(new Font("Calibri", 0, 14));
		lbl_MHz2.setText("MHz");
		lbl_MHz2.setToolTipText("Fvco needs to be between 60 MHz and 120 MHz");
		jLayeredPane1.add(lbl_MHz2);
		lbl_MHz2.setBounds(305, 500, 30, 20);

		lbl_MHz1.setFont(new Font("Calibri", 0, 14));
		lbl_MHz1.setText("MHz");
		lbl_MHz1.setToolTipText("");
		jLayeredPane1.add(lbl_MHz1);
		lbl_MHz1.setBounds(185, 500, 30, 20);

		lbl_MHz.setFont(new Font("Calibri", 0, 14));
		lbl_MHz.setText("MHz");
		lbl_MHz.setToolTipText("For accurate operation of the USB, UFIN has to be 4.0 MHz");
		jLayeredPane1.add(lbl_MHz);
		lbl_MHz.setBounds(160, 210, 27, 20);

		lbl_poscFreq.setFont(new Font("Calibri", 0, 14));
		lbl_poscFreq.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_poscFreq.setText("8000000");
		jLayeredPane1.add(lbl_poscFreq);
		lbl_poscFreq.setBounds(555, 720, 70, 20);

		lbl_Hz5.setFont(new Font("Calibri", 0, 14));
		lbl_Hz5.setText("Hz");
		jLayeredPane1.add(lbl_Hz5);
		lbl_Hz5.setBounds(630, 720, 20, 20);

		lbl_frcdivFreq.setFont(new Font("Calibri", 0, 14));
		lbl_frcdivFreq.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_frcdivFreq.setText("4000000");
		jLayeredPane1.add(lbl_frcdivFreq);
		lbl_frcdivFreq.setBounds(555, 885, 70, 20);

		lbl_Hz7.setFont(new Font("Calibri", 0, 14));
		lbl_Hz7.setText("Hz");
		jLayeredPane1.add(lbl_Hz7);
		lbl_Hz7.setBounds(630, 885, 20, 20);

		lbl_lprcFreq.setFont(new Font("Calibri", 0, 14));
		lbl_lprcFreq.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_lprcFreq.setText("32768");
		jLayeredPane1.add(lbl_lprcFreq);
		lbl_lprcFreq.setBounds(555, 1005, 70, 20);

		lbl_Hz9.setFont(new Font("Calibri", 0, 14));
		lbl_Hz9.setText("Hz");
		jLayeredPane1.add(lbl_Hz9);
		lbl_Hz9.setBounds(630, 1005, 20, 20);

		lbl_soscFreq.setFont(new Font("Calibri", 0, 14));
		lbl_soscFreq.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_soscFreq.setText("32768");
		jLayeredPane1.add(lbl_soscFreq);
		lbl_soscFreq.setBounds(555, 1070, 70, 20);

		lbl_Hz10.setFont(new Font("Calibri", 0, 14));
		lbl_Hz10.setText("Hz");
		jLayeredPane1.add(lbl_Hz10);
		lbl_Hz10.setBounds(630, 1070, 20, 20);

		lbl_upllFreq.setFont(new Font("Calibri", 0, 14));
		lbl_upllFreq.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_upllFreq.setText("96000000");
		jLayeredPane1.add(lbl_upllFreq);
		lbl_upllFreq.setBounds(560, 275, 70, 20);

		lbl_Hz20.setFont(new Font("Calibri", 0, 14));
		lbl_Hz20.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_Hz20.setText("Hz");
		jLayeredPane1.add(lbl_Hz20);
		lbl_Hz20.setBounds(630, 275, 20, 20);

		lbl_poscFreq1.setFont(new Font("Calibri", 0, 14));
		lbl_poscFreq1.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_poscFreq1.setText("8000000");
		jLayeredPane1.add(lbl_poscFreq1);
		lbl_poscFreq1.setBounds(560, 335, 70, 20);

		lbl_Hz11.setFont(new Font("Calibri", 0, 14));
		lbl_Hz11.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_Hz11.setText("Hz");
		jLayeredPane1.add(lbl_Hz11);
		lbl_Hz11.setBounds(630, 335, 20, 20);

		lbl_frcFreq1.setFont(new Font("Calibri", 0, 14));
		lbl_frcFreq1.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_frcFreq1.setText("8000000");
		jLayeredPane1.add(lbl_frcFreq1);
		lbl_frcFreq1.setBounds(560, 372, 70, 20);

		lbl_Hz12.setFont(new Font("Calibri", 0, 14));
		lbl_Hz12.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_Hz12.setText("Hz");
		jLayeredPane1.add(lbl_Hz12);
		lbl_Hz12.setBounds(630, 372, 20, 20);

		lbl_lprcFreq1.setFont(new Font("Calibri", 0, 14));
		lbl_lprcFreq1.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_lprcFreq1.setText("32768");
		jLayeredPane1.add(lbl_lprcFreq1);
		lbl_lprcFreq1.setBounds(560, 410, 70, 20);

		lbl_Hz13.setFont(new Font("Calibri", 0, 14));
		lbl_Hz13.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_Hz13.setText("Hz");
		jLayeredPane1.add(lbl_Hz13);
		lbl_Hz13.setBounds(630, 410, 20, 20);

		lbl_soscFreq1.setFont(new Font("Calibri", 0, 14));
		lbl_soscFreq1.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_soscFreq1.setText("32768");
		jLayeredPane1.add(lbl_soscFreq1);
		lbl_soscFreq1.setBounds(560, 445, 70, 20);

		lbl_Hz14.setFont(new Font("Calibri", 0, 14));
		lbl_Hz14.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_Hz14.setText("Hz");
		jLayeredPane1.add(lbl_Hz14);
		lbl_Hz14.setBounds(630, 445, 20, 20);

		lbl_pbClkFreq1.setFont(new Font("Calibri", 0, 14));
		lbl_pbClkFreq1.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_pbClkFreq1.setText("8000000");
		jLayeredPane1.add(lbl_pbClkFreq1);
		lbl_pbClkFreq1.setBounds(560, 512, 70, 20);

		lbl_Hz15.setFont(new Font("Calibri", 0, 14));
		lbl_Hz15.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_Hz15.setText("Hz");
		jLayeredPane1.add(lbl_Hz15);
		lbl_Hz15.setBounds(630, 512, 20, 20);

		lbl_sysClkFreq1.setFont(new Font("Calibri", 0, 14));
		lbl_sysClkFreq1.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_sysClkFreq1.setText("80000000");
		jLayeredPane1.add(lbl_sysClkFreq1);
		lbl_sysClkFreq1.setBounds(560, 545, 70, 20);

		lbl_Hz16.setFont(new Font("Calibri", 0, 14));
		lbl_Hz16.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_Hz16.setText("Hz");
		jLayeredPane1.add(lbl_Hz16);
		lbl_Hz16.setBounds(630, 545, 20, 20);

		lbl_fvcoFreq1.setFont(new Font("Calibri", 0, 14));
		lbl_fvcoFreq1.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_fvcoFreq1.setText("80000000");
		jLayeredPane1.add(lbl_fvcoFreq1);
		lbl_fvcoFreq1.setBounds(560, 480, 70, 20);

		lbl_Hz17.setFont(new Font("Calibri", 0, 14));
		lbl_Hz17.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_Hz17.setText("Hz");
		jLayeredPane1.add(lbl_Hz17);
		lbl_Hz17.setBounds(630, 480, 20, 20);

		lbl_spllFreq1.setFont(new Font("Calibri", 0, 14));
		lbl_spllFreq1.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_spllFreq1.setText("80000000");
		jLayeredPane1.add(lbl_spllFreq1);
		lbl_spllFreq1.setBounds(555, 680, 70, 20);

		lbl_Hz18.setFont(new Font("Calibri", 0, 14));
		lbl_Hz18.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_Hz18.setText("Hz");
		jLayeredPane1.add(lbl_Hz18);
		lbl_Hz18.setBounds(630, 680, 20, 20);

		lbl_Hz19.setFont(new Font("Calibri", 0, 14));
		lbl_Hz19.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_Hz19.setText("Hz");
		jLayeredPane1.add(lbl_Hz19);
		lbl_Hz19.setBounds(630, 310, 20, 20);

		lbl_ToSpi.setFont(new Font("Calibri", 0, 16));
		lbl_ToSpi.setText("To: SPI / I2S");
		jLayeredPane1.add(lbl_ToSpi);
		lbl_ToSpi.setBounds(870, 510, 90, 20);

		lbl_N.setFont(new Font("Calibri", 0, 14));
		lbl_N.setText("(N)");
		lbl_N.setToolTipText("");
		lbl_N.setHorizontalTextPosition(SwingConstants.CENTER);
		jLayeredPane1.add(lbl_N);
		lbl_N.setBounds(826, 479, 30, 20);

		lbl_M.setFont(new Font("Calibri", 0, 14));
		lbl_M.setText("(M)");
		lbl_M.setToolTipText("");
		lbl_M.setHorizontalTextPosition(SwingConstants.CENTER);
		jLayeredPane1.add(lbl_M);
		lbl_M.setBounds(818, 380, 30, 20);

		lbl_poscmod.setFont(new Font("Calibri", 0, 14));
		lbl_poscmod.setText("POSCMOD");
		lbl_poscmod.setHorizontalTextPosition(SwingConstants.CENTER);
		jLayeredPane1.add(lbl_poscmod);
		lbl_poscmod.setBounds(220, 780, 60, 20);

		lbl_Fpbdiv.setFont(new Font("Calibri", 0, 16));
		lbl_Fpbdiv.setText("FPBDIV/PBDIV");
		lbl_Fpbdiv.setToolTipText("This configures FPBDIV in DEVCFG1");
		lbl_Fpbdiv.setHorizontalTextPosition(SwingConstants.CENTER);
		jLayeredPane1.add(lbl_Fpbdiv);
		lbl_Fpbdiv.setBounds(790, 930, 100, 20);

		fpbdiv.setFont(new Font("Calibri", 0, 14));
		// Each entry is DIV_ followed by a number. refreshTextLabels strips the prefix and parses
		// the rest, so an entry added here must keep that form or parsing throws
		// NumberFormatException. The other divider and multiplier combos follow the same rule with
		// DIV_ or MUL_.
		fpbdiv.setModel(new DefaultComboBoxModel<>(new String[] { "DIV_1", "DIV_2", "DIV_4", "DIV_8" }));
		fpbdiv.setToolTipText("This configures FPBDIV in DEVCFG1");
		fpbdiv.setPreferredSize(new Dimension(75, 21));
		fpbdiv.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				fpbdivItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(fpbdiv);
		fpbdiv.setBounds(800, 950, 75, 23);

		autoCalculateRefClk.setFont(new Font("Calibri", 1, 16));
		autoCalculateRefClk.setText("Auto-Calculate");
		autoCalculateRefClk.setToolTipText("Press this to Auto-Calculate RODIV and ROTRIM for a specific Reference Clock Output Frequency");
		autoCalculateRefClk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				autoCalculateRefClkActionPerformed(evt);
			}
		});
		jLayeredPane1.add(autoCalculateRefClk);
		autoCalculateRefClk.setBounds(810, 590, 140, 30);

		poscmod.setFont(new Font("Arial", 0, 12));
		poscmod.setModel(new DefaultComboBoxModel<>(new String[] { "EC", "XT", "HS", "OFF" }));
		// Index 3 selects OFF. The selection is made before the listener is attached, so building
		// the view writes no CONFIG_POSCMOD value. frcdiv, pllidiv and upllmult use the same
		// order.
		poscmod.setSelectedIndex(3);
		poscmod.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				poscmodItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(poscmod);
		poscmod.setBounds(225, 800, 49, 21);

		refclkiFreq.setFont(new Font("Calibri", 0, 14));
		// Long bounds make getValue return a Long, which refreshTextLabels and
		// autoCalculateRefClkActionPerformed cast to Long. Switching this model to Integer values
		// would break those casts, and the same holds for poscFreq and soscFreq.
		refclkiFreq.setModel(new SpinnerNumberModel(Long.valueOf(8000000), Long.valueOf(0), Long.valueOf(100000000), Long.valueOf(1000)));
		refclkiFreq.setToolTipText("This setting is not a configuration setting.  It is here for reference only.");
		// Disabled here; refreshTextLabels enables it only while ROSEL is REFCLKI and the
		// reference clock is on. Its listener writes no symbol and only triggers a label refresh.
		refclkiFreq.setEnabled(false);
		refclkiFreq.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				refclkiFreqStateChanged(evt);
			}
		});
		jLayeredPane1.add(refclkiFreq);
		refclkiFreq.setBounds(540, 310, 90, 20);

		soscFreq.setFont(new Font("Calibri", 0, 14));
		// The SOSC spinner steps 1 Hz within 32000 to 100000 Hz and starts at 32768.
		// refreshTextLabels shows 0 instead whenever FSOSCEN is OFF, without changing the spinner.
		soscFreq.setModel(new SpinnerNumberModel(Long.valueOf(32768), Long.valueOf(32000), Long.valueOf(100000), Long.valueOf(1)));
		soscFreq.setToolTipText("This specifies the Secondary Oscillator Frequency for the Clock System Service");
		soscFreq.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				soscFreqStateChanged(evt);
			}
		});
		soscFreq.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				soscFreqMousePressed(evt);
			}
		});
		jLayeredPane1.add(soscFreq);
		soscFreq.setBounds(80, 1020, 70, 24);

		poscFreq.setFont(new Font("Calibri", 0, 14));
		poscFreq.setModel(new SpinnerNumberModel(Long.valueOf(8000000), Long.valueOf(0), Long.valueOf(100000000), Long.valueOf(1000)));
		poscFreq.setToolTipText("This specifies the Primary Oscillator Frequency for the Clock System Service");
		poscFreq.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				poscFreqStateChanged(evt);
			}
		});
		jLayeredPane1.add(poscFreq);
		poscFreq.setBounds(80, 665, 90, 24);

		fsoscen.setFont(new Font("Calibri", 0, 14));
		fsoscen.setModel(new DefaultComboBoxModel<>( new String[] { "ON", "OFF" }));
		fsoscen.setToolTipText("This configures the SOSCEN bit in the DEVCFG1");
		fsoscen.setPreferredSize(new Dimension(75, 21));
		fsoscen.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				fsoscenItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(fsoscen);
		fsoscen.setBounds(160, 1120, 55, 23);

		rodiv.setFont(new Font("Calibri", 0, 14));
		// RODIV accepts 0 to 32767. calculateRefClkFreq treats 0 as no division and passes the
		// input frequency straight through.
		rodiv.setModel(new SpinnerNumberModel(0, 0, 32767, 1));
		rodiv.setToolTipText("This configures the RODIV bits in the REFOCON register");
		rodiv.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				rodivStateChanged(evt);
			}
		});
		jLayeredPane1.add(rodiv);
		rodiv.setBounds(775, 500, 70, 24);

		pllmult.setFont(new Font("Calibri", 0, 14));
		// Multipliers are MUL_ followed by the factor. refreshTextLabels parses the factor, while
		// applyDividerChange and fpllimult_set select by the full string, so only factors in this
		// list can be chosen.
		pllmult.setModel(new DefaultComboBoxModel<>( new String[] { "MUL_15", "MUL_16", "MUL_17", "MUL_18", "MUL_19", "MUL_20", "MUL_21", "MUL_24" }));
		pllmult.setToolTipText("This configures FPLLMULT in DEVCFG1");
		pllmult.setPreferredSize(new Dimension(75, 21));
		pllmult.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				pllmultItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(pllmult);
		pllmult.setBounds(220, 540, 80, 23);

		frcdiv.setFont(new Font("Calibri", 0, 14));
		frcdiv.setModel(new DefaultComboBoxModel<>( new String[] { "DIV_1", "DIV_2", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64", "DIV_256" }));
		// Index 1 selects DIV_2, so the FRCDIV output starts at 8,000,000 / 2 = 4,000,000 Hz, the
		// initial lbl_frcdivFreq text.
		frcdiv.setSelectedIndex(1);
		frcdiv.setToolTipText("This configures FRCDIV bits in the OSCCON");
		frcdiv.setPreferredSize(new Dimension(75, 21));
		frcdiv.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				frcdivItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(frcdiv);
		frcdiv.setBounds(440, 930, 90, 23);

		upllidiv.setFont(new Font("Calibri", 0, 14));
		upllidiv.setModel(new DefaultComboBoxModel<>( new String[] { "DIV_1", "DIV_2", "DIV_3", "DIV_4", "DIV_5", "DIV_6", "DIV_10", "DIV_12" }));
		upllidiv.setToolTipText("This configures the UPLLIDIV bit in DEVCFG2");
		upllidiv.setPreferredSize(new Dimension(75, 21));
		upllidiv.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				upllidivItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(upllidiv);
		upllidiv.setBounds(80, 250, 70, 23);

		pllodiv.setFont(new Font("Calibri", 0, 14));
		pllodiv.setModel(new DefaultComboBoxModel<>( new String[] { "DIV_1", "DIV_2", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64", "DIV_256" }));
		pllodiv.setToolTipText("This configures FPLLODIV in DEVCFG2");
		pllodiv.setPreferredSize(new Dimension(75, 21));
		pllodiv.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				pllodivItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(pllodiv);
		pllodiv.setBounds(345, 540, 80, 23);

		pllidiv.setFont(new Font("Calibri", 0, 14));
		pllidiv.setModel(new DefaultComboBoxModel<>( new String[] { "DIV_1", "DIV_2", "DIV_3", "DIV_4", "DIV_5", "DIV_6", "DIV_10", "DIV_12" }));
		// Index 7 selects DIV_12. With the FRC input, refreshTextLabels gives 8,000,000 / 12 =
		// 666,666 Hz by integer division, which is below the Fin window and shows in red until
		// another divider is picked.
		pllidiv.setSelectedIndex(7);
		pllidiv.setToolTipText("This configures FPLLIDIV in DEVCFG1");
		pllidiv.setPreferredSize(new Dimension(75, 21));
		pllidiv.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				pllidivItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(pllidiv);
		pllidiv.setBounds(110, 540, 80, 23);

		ufrcen.setFont(new Font("Calibri", 0, 14));
		ufrcen.setModel(new DefaultComboBoxModel<>( new String[] { "ON", "OFF" }));
		ufrcen.setToolTipText("This configures the UFRCEN bit in the OSCCON");
		ufrcen.setPreferredSize(new Dimension(75, 21));
		ufrcen.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				ufrcenItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(ufrcen);
		ufrcen.setBounds(660, 135, 50, 23);

		upllen.setFont(new Font("Calibri", 0, 14));
		upllen.setModel(new DefaultComboBoxModel<>( new String[] { "ON", "OFF" }));
		upllen.setToolTipText("This configures the UPLLEN bit in DEVCFG2");
		upllen.setPreferredSize(new Dimension(75, 21));
		upllen.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				upllenItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(upllen);
		upllen.setBounds(545, 175, 50, 23);

		rosel.setFont(new Font("Calibri", 0, 14));
		// The entry strings are compared literally in refreshTextLabels and
		// autoCalculateRefClkActionPerformed to pick the reference input. Renaming one here means
		// renaming it in both places, or that source yields 0 Hz.
		rosel.setModel(new DefaultComboBoxModel<>( new String[] { "POSC", "FRC", "LPRC", "USBPLL", "SPLL", "SOSC", "PBCLK", "SYSCLK", "REFCLKI" }));
		rosel.setToolTipText("This configures the ROSEL bits in the REFOCON register");
		rosel.setPreferredSize(new Dimension(75, 21));
		rosel.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				roselItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(rosel);
		rosel.setBounds(630, 605, 110, 23);

		rotrim.setFont(new Font("Calibri", 0, 14));
		// ROTRIM supplies the fractional part of the reference divider: calculateRefClkFreq adds
		// ROTRIM/512 to RODIV. With a maximum of 511, the fraction stays below 1.
		rotrim.setModel(new SpinnerNumberModel(0, 0, 511, 1));
		rotrim.setToolTipText("This configures the ROTRIM bits in the REFOTRIM register");
		rotrim.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				rotrimStateChanged(evt);
			}
		});
		jLayeredPane1.add(rotrim);
		rotrim.setBounds(770, 355, 70, 24);

		nosc.setFont(new Font("Calibri", 0, 14));
		// The GUI shows FRCDIV where the stored FNOSC value is FRC. mapNOSC translates in both
		// directions: in noscItemStateChanged when writing and in nosc_set when reading.
		nosc.setModel(new DefaultComboBoxModel<>( new String[] { "FRCDIV", "LPRC", "POSC", "SOSC", "SPLL" }));
		nosc.setToolTipText("This configures FNOSC in DEVCFG1");
		nosc.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				noscItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(nosc);
		nosc.setBounds(700, 1115, 90, 23);

		cb_pbclk_enable.setBackground(new Color(255, 255, 255));
		// This checkbox starts checked and disabled and has no listener, so refreshTextLabels
		// keeps lbl_pbClkFreq enabled.
		cb_pbclk_enable.setSelected(true);
		cb_pbclk_enable.setEnabled(false);
		jLayeredPane1.add(cb_pbclk_enable);
		cb_pbclk_enable.setBounds(730, 820, 25, 21);

		cb_refclk_enable.setBackground(new Color(255, 255, 255));
		cb_refclk_enable.setToolTipText("This configures the ON bit in the REFOCON register");
		cb_refclk_enable.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				cb_refclk_enableItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(cb_refclk_enable);
		cb_refclk_enable.setBounds(705, 360, 25, 21);

		cb_refclk_oe.setBackground(new Color(255, 255, 255));
		cb_refclk_oe.setToolTipText("This configures the OE bit in the REFOCON register");
		cb_refclk_oe.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				cb_refclk_oeItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(cb_refclk_oe);
		cb_refclk_oe.setBounds(890, 360, 25, 21);

		autoCalculate.setFont(new Font("Calibri", 1, 16));
		autoCalculate.setText("Auto-Calculate");
		autoCalculate.setToolTipText("Press this to Auto-Calculate FPLLIDIV, FPLLMULT, and FPLLODIV for DEVCFG1");
		autoCalculate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				autoCalculateActionPerformed(evt);
			}
		});
		jLayeredPane1.add(autoCalculate);
		autoCalculate.setBounds(310, 575, 140, 30);

		upllmult.setFont(new Font("Calibri", 0, 14));
		upllmult.setModel(new DefaultComboBoxModel<>( new String[] { "MUL_15", "MUL_16", "MUL_17", "MUL_18", "MUL_19", "MUL_20", "MUL_21", "MUL_24" }));
		// Index 7 selects MUL_24. As with the other initial selections, it is set before the
		// listener, so construction stores nothing.
		upllmult.setSelectedIndex(7);
		upllmult.setToolTipText("This configures FPLLMULT in OSCCON");
		upllmult.setPreferredSize(new Dimension(75, 21));
		upllmult.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				upllmultItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(upllmult);
		upllmult.setBounds(190, 250, 80, 23);

		upllodiv.setFont(new Font("Calibri", 0, 14));
		upllodiv.setModel(new DefaultComboBoxModel<>( new String[] { "DIV_1", "DIV_2", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64", "DIV_256" }));
		upllodiv.setToolTipText("This configures FPLLODIV in OSCCON");
		upllodiv.setPreferredSize(new Dimension(75, 21));
		upllodiv.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				upllodivItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(upllodiv);
		upllodiv.setBounds(325, 250, 80, 23);

		usbAutoCalculate.setFont(new Font("Calibri", 1, 16));
		usbAutoCalculate.setText("Auto-Calculate");
		usbAutoCalculate.setToolTipText("Press this to Auto-Calculate FPLLIDIV, FPLLMULT, and FPLLODIV for DEVCFG1");
		usbAutoCalculate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				usbAutoCalculateActionPerformed(evt);
			}
		});
		jLayeredPane1.add(usbAutoCalculate);
		usbAutoCalculate.setBounds(305, 310, 140, 30);

		lbl_usbClkFreq.setFont(new Font("Calibri", 1, 16));
		lbl_usbClkFreq.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_usbClkFreq.setText("48000000");
		jLayeredPane1.add(lbl_usbClkFreq);
		lbl_usbClkFreq.setBounds(820, 55, 100, 20);

		lbl_Hz21.setFont(new Font("Calibri", 1, 16));
		lbl_Hz21.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_Hz21.setText("Hz");
		jLayeredPane1.add(lbl_Hz21);
		lbl_Hz21.setBounds(920, 55, 20, 20);

		lbl_upllmult.setFont(new Font("Calibri", 0, 14));
		lbl_upllmult.setForeground(new Color(255, 255, 255));
		lbl_upllmult.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_upllmult.setText("24");
		jLayeredPane1.add(lbl_upllmult);
		lbl_upllmult.setBounds(230, 185, 30, 20);

		lbl_upllodiv.setFont(new Font("Calibri", 0, 14));
		lbl_upllodiv.setForeground(new Color(255, 255, 255));
		lbl_upllodiv.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_upllodiv.setText("2");
		jLayeredPane1.add(lbl_upllodiv);
		lbl_upllodiv.setBounds(360, 185, 30, 20);

		lbl_ufvcoFreq.setFont(new Font("Calibri", 0, 14));
		lbl_ufvcoFreq.setHorizontalAlignment(SwingConstants.LEFT);
		lbl_ufvcoFreq.setText("8.0");
		lbl_ufvcoFreq.setToolTipText("For accurate operation of the USB, UFIN has to be 4.0 MHz");
		jLayeredPane1.add(lbl_ufvcoFreq);
		lbl_ufvcoFreq.setBounds(285, 195, 40, 20);

		lbl_MHz4.setFont(new Font("Calibri", 0, 14));
		lbl_MHz4.setText("MHz");
		lbl_MHz4.setToolTipText("For accurate operation of the USB, UFIN has to be 4.0 MHz");
		jLayeredPane1.add(lbl_MHz4);
		lbl_MHz4.setBounds(285, 210, 27, 20);

		lbl_ufpllFreq.setFont(new Font("Calibri", 0, 14));
		lbl_ufpllFreq.setHorizontalAlignment(SwingConstants.TRAILING);
		lbl_ufpllFreq.setText("8.0");
		lbl_ufpllFreq.setToolTipText("For accurate operation of the USB, UFIN has to be 4.0 MHz");
		jLayeredPane1.add(lbl_ufpllFreq);
		lbl_ufpllFreq.setBounds(400, 200, 30, 20);

		lbl_MHz5.setFont(new Font("Calibri", 0, 14));
		lbl_MHz5.setText("MHz");
		lbl_MHz5.setToolTipText("For accurate operation of the USB, UFIN has to be 4.0 MHz");
		jLayeredPane1.add(lbl_MHz5);
		lbl_MHz5.setBounds(410, 215, 27, 20);

		lbl_plliclk.setFont(new Font("Calibri", 0, 16));
		lbl_plliclk.setText("FPLLICLK");
		lbl_plliclk.setToolTipText("This configures FPLLICLK in DEVCFG1");
		jLayeredPane1.add(lbl_plliclk);
		lbl_plliclk.setBounds(45, 560, 60, 23);

		fplliclk.setFont(new Font("Arial", 0, 12));
		// The entries are compared by name. refreshTextLabels tests for equality with PLL_FRC and
		// treats anything else as POSC, while autoCalculateActionPerformed looks for the substring
		// POSC.
		fplliclk.setModel(new DefaultComboBoxModel<>( new String[] { "PLL_FRC", "PLL_POSC" }));
		fplliclk.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				fplliclkItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(fplliclk);
		fplliclk.setBounds(45, 580, 90, 23);

		jLabel1.setFont(new Font("Calibri", 0, 16));
		jLabel1.setText("FSOSCEN/SOSCEN");
		jLayeredPane1.add(jLabel1);
		jLabel1.setBounds(140, 1100, 130, 20);

		background.setBackground(new Color(255, 255, 255));
		background.setFont(new Font("Calibri", 0, 14));
		background.setIcon(new ImageIcon(
				getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mx_xlp/mx1_xlp.png")));
		background.setPreferredSize(new Dimension(983, 1210));
		// A plain add puts a component at the back of its layer, so the background, added last,
		// sits below every other component and all controls stay visible over the image.
		jLayeredPane1.add(background);
		background.setBounds(0, 0, 1000, 1220);

		// The panel's own layout holds only the layered pane, fixed at 1000 px wide and stretching
		// vertically to fill the panel.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jLayeredPane1,
						GroupLayout.PREFERRED_SIZE, 1000,
						GroupLayout.PREFERRED_SIZE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jLayeredPane1,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
	}

	/**
	 * Sends the raw Long value as text, for example 8000000. No SELECTED filter is needed because
	 * a spinner fires one ChangeEvent per value change.
	 */
	private void poscFreqStateChanged(ChangeEvent evt)
	{
		if (this._eventsEnabled)
			this._model.updateSymbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL", this.poscFreq.getValue().toString());
	}

	/**
	 * A combo change fires a DESELECTED event for the old item and a SELECTED event for the new
	 * one. The state check stores only the new item, for example DIV_2, under CONFIG_FPLLIDIV. The
	 * other combo handlers below follow the same pattern.
	 */
	private void pllidivItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
			this._model.updateSymbol("CONFIG_FPLLIDIV", evt.getItem().toString());
	}

	private void pllmultItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
			this._model.updateSymbol("CONFIG_FPLLMUL", evt.getItem().toString());
	}

	private void pllodivItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
			this._model.updateSymbol("CONFIG_FPLLODIV", evt.getItem().toString());
	}

	private void roselItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
			this._model.updateSymbol("CONFIG_SYS_CLK_ROSEL", evt.getItem().toString());
	}

	/**
	 * The shown name is translated by mapNOSC before writing, so choosing FRCDIV stores FRC.
	 */
	private void noscItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
		 this._model.updateSymbol("CONFIG_FNOSC", this.mapNOSC(evt.getItem().toString()));
	}
	
	/**
	 * Swaps the names FRCDIV and FRC and returns any other name unchanged, so SPLL stays SPLL.
	 * Applying it twice gives back the input, which lets one method serve both reading and
	 * writing.
	 */
	private String mapNOSC(String val)
	{
		String rc = val;
		switch(val)
		{
		  case "FRCDIV": rc = "FRC";  break;
		  case "FRC": rc = "FRCDIV";  break;
		}
		return rc;
	}

	private void frcdivItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
			this._model.updateSymbol("CONFIG_SYS_CLK_FRCDIV", evt.getItem().toString());
	}

	private void upllidivItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
		{
			this._model.updateSymbol("CONFIG_UPLLIDIV", evt.getItem().toString());
		}
	}

	private void upllenItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
		{
			this._model.updateSymbol("CONFIG_UPLLEN", evt.getItem().toString());
		}
	}

	private void ufrcenItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
		{
			this._model.updateSymbol("CONFIG_SYS_CLK_UFRCEN", evt.getItem().toString());
		}
	}

	/**
	 * Runs on every value change, including those made by applyRefClkChange and rodiv_set.
	 */
	private void rodivStateChanged(ChangeEvent evt)
	{
		if (this._eventsEnabled)
		{
			this._model.updateSymbol("CONFIG_SYS_CLK_RODIV", this.rodiv.getValue().toString());
		}
	}

	private void rotrimStateChanged(ChangeEvent evt)
	{
		if (this._eventsEnabled)
		{
			this._model.updateSymbol("CONFIG_SYS_CLK_ROTRIM", this.rotrim.getValue().toString());
		}
	}

	private void soscFreqStateChanged(ChangeEvent evt)
	{
		if (this._eventsEnabled)
			this._model.updateSymbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL", this.soscFreq.getValue().toString());
	}

	/**
	 * The REFCLKI spinner has no symbol of its own; it only requests a refresh by setting
	 * _refreshGUI. The rebuild still needs _canRebuild to have been armed by a paint or by
	 * setRefreshGUI.
	 */
	private void refclkiFreqStateChanged(ChangeEvent evt)
	{
		if (this._eventsEnabled)
		{
			this._refreshGUI = true;
			this.refreshTextLabels();
		}
	}

	/**
	 * Checkbox events fire for both states, so both branches are handled: checked stores y and
	 * unchecked stores n. CONFIG_SYS_CLK_OE below uses the same mapping.
	 */
	private void cb_refclk_enableItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled)
		{
			if (evt.getStateChange() == ItemEvent.SELECTED)
			{
				this._model.updateSymbol("CONFIG_SYS_CLK_REFCLK_ENABLE", "y");
			}
			else
			{
				this._model.updateSymbol("CONFIG_SYS_CLK_REFCLK_ENABLE", "n");
			}
		}
	}

	private void cb_refclk_oeItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled)
		{
			if (evt.getStateChange() == ItemEvent.SELECTED)
			{
				this._model.updateSymbol("CONFIG_SYS_CLK_OE", "y");
			}
			else
			{
				this._model.updateSymbol("CONFIG_SYS_CLK_OE", "n");
			}
		}
	}

	/**
	 * Chooses the starting target for the SPLL dialog by substring match on the current processor
	 * name. The first group of names gets 40 MHz; every other name, including the second group,
	 * keeps 80 MHz. The first test runs first, so a name matching both groups gets 40 MHz.
	 */
	private void autoCalculateActionPerformed(ActionEvent evt)
	{
		long initialTargetFrequency = 80000000;
		
		if(Configuration.getCurrent().processor.contains("PIC32MX1") ||
		   Configuration.getCurrent().processor.contains("PIC32MX2") ||
		   Configuration.getCurrent().processor.contains("PIC32MX530") ||
		   Configuration.getCurrent().processor.contains("PIC32MX550") ||
		   Configuration.getCurrent().processor.contains("PIC32MX570"))
		{
			initialTargetFrequency = 40000000;
			
			
		}
		else if(Configuration.getCurrent().processor.contains("PIC32MX330") ||
				Configuration.getCurrent().processor.contains("PIC32MX350") ||
				Configuration.getCurrent().processor.contains("PIC32MX370") ||
				Configuration.getCurrent().processor.contains("PIC32MX420") ||
				Configuration.getCurrent().processor.contains("PIC32MX450") ||
				Configuration.getCurrent().processor.contains("PIC32MX470"))
		{
			initialTargetFrequency = 80000000;			
		}
		
		// The input frequency comes from the POSC spinner when FPLLICLK names POSC, and is
		// otherwise the fixed 8 MHz FRC.
		if (this.fplliclk.getSelectedItem().toString().contains("POSC"))
			AutoCalculateDialog.main(null, initialTargetFrequency, (Long)this.poscFreq.getValue(), this);
		else
			AutoCalculateDialog.main(null, initialTargetFrequency, 8000000, this);
	}

	/**
	 * There is no SELECTED filter here, so both the deselect and the select event of one change
	 * run this handler. Each run reads the combo's current selection instead of the event item, so
	 * both store the new mode.
	 */
	private void poscmodItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled)
		{
			this._model.updateSymbol("CONFIG_POSCMOD", this.poscmod.getSelectedItem().toString());
		}
	}

	/**
	 * Collects the frequency of the source named by ROSEL and the current target from
	 * lbl_refClkFreq. It then opens the reference-clock dialog with the current RODIV, ROTRIM and
	 * I2S settings. Most source frequencies are read back from labels written by the last
	 * refreshTextLabels, so the dialog sees what the diagram currently shows.
	 */
	private void autoCalculateRefClkActionPerformed(ActionEvent evt)
	{
		long inputFrequency = 0;
		double targetFrequency = 0;
		long poscFrequency = (Long)this.poscFreq.getValue();
		long soscFrequency = (Long)this.soscFreq.getValue();
		long lprcFrequency = 32768;
		long frcFrequency  = 8000000;  // = 8 MHz
		// These labels hold plain integers from String.valueOf, so Long.parseLong accepts them.
		// lbl_fvcoFreq1 holds the SPLL VCO in Hz and lbl_upllFreq the USB VCO in Hz, the same
		// values refreshTextLabels uses for the SPLL and USBPLL sources. POSC and SOSC above come
		// straight from the spinners, without the OFF zeroing applied in refreshTextLabels.
		long sysClkFreq = Long.parseLong(this.lbl_sysClkFreq.getText());
		long frcDiv16      = frcFrequency / 16;
		long fvcoFreq = Long.parseLong(this.lbl_fvcoFreq1.getText());
		long uplloFreq = Long.parseLong(this.lbl_upllFreq.getText());
		long pbclkFrequency = Long.parseLong(this.lbl_pbClkFreq.getText());
		
		// get the input frequency for the calculation based on the ROSEL selection
		if (this.rosel.getSelectedItem().equals("FRC"))
			inputFrequency = frcFrequency;
		else if (this.rosel.getSelectedItem().equals("POSC"))
			inputFrequency = poscFrequency;	
		else if (this.rosel.getSelectedItem().equals("LPRC"))
			inputFrequency = lprcFrequency;	
		else if (this.rosel.getSelectedItem().equals("SPLL"))
			inputFrequency = fvcoFreq;	
		else if (this.rosel.getSelectedItem().equals("USBPLL"))
			inputFrequency = uplloFreq;
		else if (this.rosel.getSelectedItem().equals("SOSC"))
			inputFrequency = soscFrequency;
		else if (this.rosel.getSelectedItem().equals("PBCLK"))
			inputFrequency = pbclkFrequency;	
		else if (this.rosel.getSelectedItem().equals("SYSCLK"))
			inputFrequency = sysClkFreq;
		else if (this.rosel.getSelectedItem().equals("REFCLKI"))
			inputFrequency = (Long)this.refclkiFreq.getValue();
		

		
		// determine the requested REFCLK frequency from the label
		targetFrequency = Double.parseDouble(this.lbl_refClkFreq.getText().replace(',', '.'));
		
		// pass to the Auto Calculate Dialog
		AutoCalculateRefClkDialog.main(null, this._needI2SClock, this._i2sBaudRate, this._i2sMultiplier, 
				targetFrequency, inputFrequency, (Integer)this.rodiv.getValue(), (Integer)this.rotrim.getValue(), this);
	}

	private void fpbdivItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
			this._model.updateSymbol("CONFIG_FPBDIV", evt.getItem().toString());
	}

	private void soscFreqMousePressed(MouseEvent evt)
	{
	}

	private void upllmultItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
			this._model.updateSymbol("CONFIG_SYS_CLK_UPLLMULT", evt.getItem().toString());
	}

	private void upllodivItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
			this._model.updateSymbol("CONFIG_SYS_CLK_UPLLODIV", evt.getItem().toString());
	}

	/**
	 * Asks for a 48 MHz USB clock and passes the POSC spinner value as input, in line with
	 * refreshTextLabels, where the USB PLL input always comes from POSC.
	 */
	private void usbAutoCalculateActionPerformed(ActionEvent evt)
	{
		UPLL_AutoCalculateDialog.main(null, 48000000, (Long)this.poscFreq.getValue(), this);
	}

	private void fsoscenItemStateChanged(ItemEvent evt)
	{
		if (this._eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
		{
			this._model.updateSymbol("CONFIG_FSOSCEN", evt.getItem().toString());
		}
	}

	/**
	 * Stores PLL_FRC or PLL_POSC under CONFIG_FPLLICLK. This is the only handler that checks
	 * _model for null before using it.
	 */
	private void fplliclkItemStateChanged(ItemEvent evt) {
		if(_model != null)
		{
			if (this._eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
			{
				this._model.updateSymbol("CONFIG_FPLLICLK", evt.getItem().toString());
			}
		}
	}


	// Variables declaration - do not modify
	private JButton autoCalculate;
	private JButton autoCalculateRefClk;
	private JLabel background;
	private JCheckBox cb_pbclk_enable;
	private JCheckBox cb_refclk_enable;
	private JCheckBox cb_refclk_oe;
	private JComboBox fpbdiv;
	private JComboBox fplliclk;
	private JComboBox frcdiv;
	private JComboBox fsoscen;
	private JLabel jLabel1;
	private JLayeredPane jLayeredPane1;
	private JLabel lbl_Fpbdiv;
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
	private JLabel lbl_Hz3;
	private JLabel lbl_Hz4;
	private JLabel lbl_Hz5;
	private JLabel lbl_Hz7;
	private JLabel lbl_Hz9;
	private JLabel lbl_M;
	private JLabel lbl_MHz;
	private JLabel lbl_MHz1;
	private JLabel lbl_MHz2;
	private JLabel lbl_MHz3;
	private JLabel lbl_MHz4;
	private JLabel lbl_MHz5;
	private JLabel lbl_N;
	private JLabel lbl_ToSpi;
	private JLabel lbl_finFreq;
	private JLabel lbl_fpllFreq;
	private JLabel lbl_frcFreq1;
	private JLabel lbl_frcdivFreq;
	/**
	 * SPLL VCO in MHz with one decimal place, shown red outside 60 to 120.
	 */
	private JLabel lbl_fvcoFreq;
	/**
	 * SPLL VCO in whole Hz, the input when ROSEL is SPLL and the value read by the reference-clock
	 * dialog.
	 */
	private JLabel lbl_fvcoFreq1;
	private JLabel lbl_lprcFreq;
	private JLabel lbl_lprcFreq1;
	private JLabel lbl_pbClkFreq;
	private JLabel lbl_pbClkFreq1;
	private JLabel lbl_plliclk;
	private JLabel lbl_pllidiv;
	private JLabel lbl_pllmult;
	private JLabel lbl_pllodiv;
	private JLabel lbl_poscFreq;
	private JLabel lbl_poscFreq1;
	private JLabel lbl_poscmod;
	/**
	 * Reference output with up to two decimals in the default locale; every parser of this text
	 * first replaces a comma with a point.
	 */
	private JLabel lbl_refClkFreq;
	private JLabel lbl_soscFreq;
	private JLabel lbl_soscFreq1;
	private JLabel lbl_spllFreq1;
	private JLabel lbl_sysClkFreq;
	private JLabel lbl_sysClkFreq1;
	private JLabel lbl_ufinFreq;
	private JLabel lbl_ufpllFreq;
	private JLabel lbl_ufvcoFreq;
	/**
	 * USB VCO in whole Hz, not the divided USB PLL output. SYS_CLK_UPLL_BEFORE_DIV2_FREQ is parsed
	 * from this label.
	 */
	private JLabel lbl_upllFreq;
	private JLabel lbl_upllidiv;
	private JLabel lbl_upllmult;
	private JLabel lbl_upllodiv;
	private JLabel lbl_usbClk;
	private JLabel lbl_usbClkFreq;
	private JComboBox nosc;
	private JComboBox pllidiv;
	private JComboBox pllmult;
	private JComboBox pllodiv;
	private JSpinner poscFreq;
	private JComboBox poscmod;
	private JSpinner refclkiFreq;
	private JSpinner rodiv;
	private JComboBox rosel;
	private JSpinner rotrim;
	private JSpinner soscFreq;
	private JComboBox ufrcen;
	private JComboBox upllen;
	private JComboBox upllidiv;
	private JComboBox upllmult;
	private JComboBox upllodiv;
	private JButton usbAutoCalculate;


	/**
	 * While false, every control listener skips its symbol write. This lets the *_set methods
	 * change controls without writing symbols back, provided events are turned off first.
	 */
	public void setEventsEnabled(boolean b)  {_eventsEnabled = b;}
	/**
	 * Stored only for the reference-clock dialog; refreshTextLabels does not read them.
	 */
	public void setI2SBaudAndMultiplier(int baudRate, int multiplier)
	{
		this._i2sBaudRate = baudRate;
		this._i2sMultiplier = multiplier;
		
	}
	/* finds whether the actual I2S is being used by device driver */  
	public void setI2SClockNeeded(Symbol sym)
	{
		// Reads the core symbol named by the given symbol's ID, and only the text true, in any
		// letter case, marks I2S as needed. Any other value clears the flag and zeroes the baud
		// rate and multiplier, so an old pair is not passed to the dialog later.
		if((dB.getSymbolValue(null, "core", sym.getID()).toString()).equalsIgnoreCase("true"))
		{
			this._needI2SClock = true;		
		}
		else
		{
			this._needI2SClock = false;
			this._i2sBaudRate = 0;
			this._i2sMultiplier = 0;
		}
	}
	
	/* When USB is needed, enable the USB PLL and pick a UPLLIDIV that gives 4 MHz from POSC */
	public void setUSBNeeded(Symbol sym)
	{
		// Acts only when the named core symbol reads true. Otherwise nothing changes, so a false
		// value does not switch the USB PLL off here.
		if((dB.getSymbolValue(null, "core", sym.getID()).toString()).equalsIgnoreCase("true"))
		{			
			this.upllen.setSelectedItem("ON");
			this.ufrcen.setSelectedItem("USBCLK"); 
			// The loop tries the UPLLIDIV entries from largest to smallest (12, 10, 6, 5, 4, 3, 2,
			// 1), jumping over values with no combo entry. Integer division must give exactly
			// 4,000,000. For an 8 MHz POSC, 12 down to 3 give 666,666 to 2,666,666 and 2 gives
			// 4,000,000, so DIV_2 is chosen. If nothing matches, upllidiv keeps its selection.
			long poscFrequency = (Long)this.poscFreq.getValue();
			// find the UPLLIDIV where the divided POSC is 4 MHz
			for(int div=12;div>=1;div--)
			{
				//skip 11 as there is no such divisor
				if(div == 11)
				{
					div = 10;
				}
				// skip 9, 8 and 7 as there are no such divisors
				if(div == 9)
					div = 6;
				if(((poscFrequency/div) == 4000000))
				{					
					// Selecting fires upllidiv's listener, which stores CONFIG_UPLLIDIV. The
					// return stops at the largest matching divisor.
					this.upllidiv.setSelectedItem("DIV_" + String.valueOf(div));
					return;
				}						
			}
		}
	}
	  
	/**
	 * Recomputes the whole tree in a fixed order: POSC checks, then SPLL, USB PLL, USB clock,
	 * system clock, PBCLK, reference clock, database writes and final colours. Later steps use
	 * earlier results; for example, PBCLK divides the system clock, and the PBCLK and SYSCLK
	 * reference sources use both. The order must therefore be kept.
	 */
	public void refreshTextLabels()
	{
		if (this._canRebuild && this._refreshGUI)
		{
			// Cleared first so any further call before the next paint or setRefreshGUI(true)
			// returns at once, including calls reached while this rebuild changes controls.
			this._canRebuild = false;
			
			// POSCMOD OFF zeroes the POSC frequency for every later step, and FSOSCEN OFF does the
			// same for SOSC; the spinners keep their values. sysClkFreq starts as POSC and is
			// replaced below by the frequency of the source NOSC selects.
			long poscFrequency = (Long)this.poscFreq.getValue();
			if (this.poscmod.getSelectedItem().toString().contains("OFF"))
				poscFrequency = 0;
			long soscFrequency = (Long)this.soscFreq.getValue();
			if (this.fsoscen.getSelectedItem().toString().contains("OFF"))
				soscFrequency = 0;
			long lprcFrequency = 32768;
			long frcFrequency = 8000000;
			long sysClkFreq = poscFrequency;
			long frcDiv16 = frcFrequency / 16;

			// '#.#' shows at most one decimal and drops a zero fraction, so 4.0 shows as 4 and
			// 0.6666 as 0.7. '#.##' allows two decimals. None of the patterns has a grouping
			// separator, but the decimal separator follows the default locale.
			DecimalFormat singleDigitFormat = new DecimalFormat("#.#");
			DecimalFormat threeDigitFormat = new DecimalFormat("###.#");
			DecimalFormat fourDecimalFormat = new DecimalFormat("#.##");
			
			Font fourteenCalibriBold = new Font("Calibri", Font.BOLD, 14);
			Font fourteenCalibri = new Font("Calibri", Font.PLAIN, 14);
			
			float uinFreq = 0;
			float uvcoFreq = 0;
			
			// take values for DIV and MUL values
			int frcdivVal = Integer.parseInt(this.frcdiv.getSelectedItem().toString().replace("DIV_", ""));
			// Each combo item has its DIV_ or MUL_ prefix stripped and is then parsed, so DIV_12
			// gives 12. The upllmult value is read through its model, which holds the same
			// selection.
			int pbdivVal = Integer.parseInt(this.fpbdiv.getSelectedItem().toString().replace("DIV_", ""));
			int pllidivVal = Integer.parseInt(this.pllidiv.getSelectedItem().toString().replace("DIV_", ""));
			int pllmultVal = Integer.parseInt(this.pllmult.getSelectedItem().toString().replace("MUL_", ""));
			int pllodivVal = Integer.parseInt(this.pllodiv.getSelectedItem().toString().replace("DIV_", ""));
			int upllidivVal = Integer.parseInt(this.upllidiv.getSelectedItem().toString().replace("DIV_", ""));
			int upllodivVal = Integer.parseInt(this.upllodiv.getSelectedItem().toString().replace("DIV_", ""));
			int upllmultVal = Integer.parseInt(this.upllmult.getModel().getSelectedItem().toString().replace("MUL_", ""));
			
			// determine the FRC/FRCDIV value
			long frcDivFreq = frcFrequency / frcdivVal;
			
			

			
			// Substring tests on the processor name decide the USB controls. Names matching the
			// first four substrings disable them, names matching the next four enable them, and
			// any other name leaves them alone. The UPLLEN branch further down sets upllidiv,
			// upllmult, upllodiv and usbAutoCalculate again, so only ufrcen and upllen keep the
			// state chosen here.
			if((Configuration.getCurrent().processor.contains("PIC32MX154"))
			|| (Configuration.getCurrent().processor.contains("PIC32MX155"))
			|| (Configuration.getCurrent().processor.contains("PIC32MX174"))
			|| (Configuration.getCurrent().processor.contains("PIC32MX175")))
			{
				this.ufrcen.setEnabled(false);
				this.upllen.setEnabled(false);
				this.upllidiv.setEnabled(false);
				this.upllmult.setEnabled(false);
				this.upllodiv.setEnabled(false);
				this.usbAutoCalculate.setEnabled(false);			
			}
			else if((Configuration.getCurrent().processor.contains("PIC32MX254"))
			|| (Configuration.getCurrent().processor.contains("PIC32MX255"))
			|| (Configuration.getCurrent().processor.contains("PIC32MX274"))
			|| (Configuration.getCurrent().processor.contains("PIC32MX275")))
			{
				this.ufrcen.setEnabled(true);
				this.upllen.setEnabled(true);
				this.upllidiv.setEnabled(true);
				this.upllmult.setEnabled(true);
				this.upllodiv.setEnabled(true);
				this.usbAutoCalculate.setEnabled(true);			
			}
			
			// clear the POSC constraint statuses
			this.lbl_poscFreq.setForeground(Color.black);
			// Each rebuild first returns the POSC labels to black with no tooltip. The mode checks
			// below only ever turn them red, so without this reset an old warning would remain.
			this.lbl_poscFreq1.setForeground(Color.black);
			this.lbl_poscmod.setForeground(Color.black);
			
			// clear the POSC tooltips
			this.poscmod.setToolTipText("");
			this.lbl_poscFreq.setToolTipText("");
			this.lbl_poscFreq1.setToolTipText("");
			this.lbl_poscmod.setToolTipText("");			


			// set POSC constraint statuses
			if (this.poscmod.getSelectedItem().toString().equals("XT")) // XT and XTPLL
			{
				// In XT mode, a POSC frequency outside 4 to 10 MHz inclusive turns the POSC value
				// and POSCMOD labels red and sets the XTPLL tooltip. With POSCMOD OFF, none of
				// these mode branches runs.
				if (poscFrequency >= 4000000 && poscFrequency <= 10000000)
				{
					if (poscFrequency < 3000000 || poscFrequency > 10000000)
					{
						this.lbl_poscFreq.setForeground(Color.red);
						this.lbl_poscmod.setForeground(Color.red);

						this.poscmod.setToolTipText("When in XT mode, POSC input frequency needs to be between 3 Mhz and 10 Mhz");
						this.lbl_poscFreq.setToolTipText("When in XT mode, POSC input frequency needs to be between 3 Mhz and 10 Mhz");
						this.lbl_poscmod.setToolTipText("When in XT mode, POSC input frequency needs to be between 3 Mhz and 10 Mhz");
					}
				}
				else
				{
					this.lbl_poscFreq.setForeground(Color.red);
					this.lbl_poscmod.setForeground(Color.red);

					this.poscmod.setToolTipText("When in XTPLL mode, POSC input frequency needs to be between 4 Mhz and 10 Mhz");
					this.lbl_poscFreq.setToolTipText("When in XTPLL mode, POSC input frequency needs to be between 4 Mhz and 10 Mhz");
					this.lbl_poscmod.setToolTipText("When in XTPLL mode, POSC input frequency needs to be between 4 Mhz and 10 Mhz");
				}
			}
			else if (this.poscmod.getSelectedItem().toString().equals("HS")) // HS
			{
				// In HS mode, anything outside 10 to 25 MHz inclusive is flagged; for example, 8
				// MHz shows red and 12 MHz does not.
				if (poscFrequency < 10000000 || poscFrequency > 25000000)
				{
					this.lbl_poscFreq.setForeground(Color.red);
					this.lbl_poscmod.setForeground(Color.red);

					this.poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 25 Mhz");
					this.lbl_poscFreq.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 25 Mhz");
					this.lbl_poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 25 Mhz");
				}
			}
			else if (this.poscmod.getSelectedItem().toString().equals("EC")) // EC and ECPLL
			{
				// In EC mode, anything outside 4 to 50 MHz inclusive gets the ECPLL tooltip; for
				// example, 2 MHz is flagged.
				if (poscFrequency >= 4000000 && poscFrequency <= 50000000)
				{
					if (poscFrequency > 50000000)
					{
						this.lbl_poscFreq.setForeground(Color.red);
						this.lbl_poscmod.setForeground(Color.red);

						this.poscmod.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 50 Mhz");
						this.lbl_poscFreq.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 50 Mhz");
						this.lbl_poscmod.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 50 Mhz");
					}
				}
				else
				{
					this.lbl_poscFreq.setForeground(Color.red);
					this.lbl_poscmod.setForeground(Color.red);

					this.poscmod.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 50 Mhz");
					this.lbl_poscFreq.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 50 Mhz");
					this.lbl_poscmod.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 50 Mhz");
				}
			}

			if (this.poscmod.getSelectedItem().toString().contains("OFF"))
			{
				this.lbl_poscFreq.setText("0");  // Primary Oscillator Clock Frequency
				this.lbl_poscFreq1.setText("0");  // Primary Oscillator Clock Frequency(used as input to SPLL)
			}
			else
			{
				this.lbl_poscFreq.setText(String.valueOf(poscFrequency));  // Primary Oscillator Clock Frequency
				this.lbl_poscFreq1.setText(String.valueOf(poscFrequency));  // Primary Oscillator Clock Frequency(used as input to SPLL)
			}
			this.lbl_soscFreq.setText(String.valueOf(soscFrequency));  // Secondary Oscillator Clock Frequency
			this.lbl_soscFreq1.setText(String.valueOf(soscFrequency));  // Secondary Oscillator Clock Frequency for Configuration Bits
			this.lbl_lprcFreq.setText(String.valueOf(lprcFrequency));
			this.lbl_lprcFreq1.setText(String.valueOf(lprcFrequency));
			this.lbl_frcdivFreq.setText(String.valueOf(frcDivFreq));
			
			// Use the dividers for USBPLL and SPLL
			this.lbl_upllidiv.setText(String.valueOf(upllidivVal));
			this.lbl_pllidiv.setText(String.valueOf(pllidivVal));
			this.lbl_pllmult.setText(String.valueOf(pllmultVal));
			this.lbl_pllodiv.setText(String.valueOf(pllodivVal));
			
			// All source labels go back to plain weight here, and the NOSC and ROSEL steps below
			// make their chosen sources bold, so only the current sources stand out.
			this.lbl_poscFreq1.setFont(fourteenCalibri);
			this.lbl_soscFreq1.setFont(fourteenCalibri);
			this.lbl_lprcFreq1.setFont(fourteenCalibri);
			this.lbl_frcFreq1.setFont(fourteenCalibri);
			this.lbl_upllFreq.setFont(fourteenCalibri);
			this.lbl_fvcoFreq.setFont(fourteenCalibri);
			this.lbl_pbClkFreq1.setFont(fourteenCalibri);
			this.lbl_sysClkFreq1.setFont(fourteenCalibri);
			this.lbl_finFreq.setFont(fourteenCalibri);
			this.lbl_fvcoFreq.setFont(fourteenCalibri);
			this.lbl_fpllFreq.setFont(fourteenCalibri);
			this.lbl_fvcoFreq1.setFont(fourteenCalibri);
			this.lbl_spllFreq1.setFont(fourteenCalibri);
			
			// determine the SPLL values
			long plliFreq = 0;
			float finFreq = 0;
			float fvcoFreq = 0;
			float fpllFreq = 0;
			long spllFreq = 0;
			
			this.lbl_finFreq.setForeground(Color.BLACK);
			this.lbl_fvcoFreq.setForeground(Color.BLACK);
			this.lbl_fpllFreq.setForeground(Color.BLACK);
			this.lbl_fvcoFreq1.setForeground(Color.BLACK);
			this.lbl_spllFreq1.setForeground(Color.BLACK);
			
			// Both branches below enable these again, so they always end enabled; the disable
			// lasts only within this rebuild.
			this.pllidiv.setEnabled(false);
			this.pllmult.setEnabled(false);
			this.pllodiv.setEnabled(false);
			this.autoCalculate.setEnabled(false);
			
			// PLL_FRC takes the fixed 8 MHz FRC. Any other FPLLICLK value takes POSC, which is 0
			// when POSCMOD is OFF, and that makes every SPLL value 0.
			if (this.fplliclk.getSelectedItem().equals("PLL_FRC")) // determine SPLL values from FRC
			{
				this.pllidiv.setEnabled(true);
				this.pllmult.setEnabled(true);
				this.pllodiv.setEnabled(true);
				this.autoCalculate.setEnabled(true);
				
				// plliFreq and spllFreq are whole Hz, while Fin, Fvco and Fpll are MHz floats. For
				// example, PLLIDIV 2, PLLMULT 20 and PLLODIV 1 give plliFreq 4,000,000, Fin 4.0,
				// Fvco 80.0, Fpll 80.0 and spllFreq 80,000,000. The multiply comes before the
				// divide, so spllFreq loses only the final remainder.
				plliFreq = frcFrequency / pllidivVal;
				finFreq = (float)plliFreq / 1000000;
				fvcoFreq = finFreq * pllmultVal;
				fpllFreq = fvcoFreq / pllodivVal;
				spllFreq = (plliFreq * pllmultVal) / pllodivVal;
				
				// Fin is checked in Hz against the window from updateFinMinMaxValues, and Fvco in
				// MHz against 60 to 120. Fpll gets no range check here and stays black.
				if (plliFreq < lFinMinValue || plliFreq > lFinMaxValue) // Fin = FRC / PLLIDIV / 10^6
					this.lbl_finFreq.setForeground(Color.RED);

				if (fvcoFreq < 60 || fvcoFreq > 120)
					this.lbl_fvcoFreq.setForeground(Color.RED);				
			}
			else // determine SPLL values from POSC
			{
				this.pllidiv.setEnabled(true);
				this.pllmult.setEnabled(true);
				this.pllodiv.setEnabled(true);
				this.autoCalculate.setEnabled(true);
				
				// This uses the same arithmetic with POSC. A POSC that PLLIDIV does not divide
				// evenly loses the remainder; for example, 10,000,001 / 2 gives 5,000,000.
				plliFreq = poscFrequency / pllidivVal;
				finFreq = (float)plliFreq / 1000000;
				fvcoFreq = finFreq * pllmultVal;
				fpllFreq = fvcoFreq / pllodivVal;
				spllFreq = (plliFreq * pllmultVal) / pllodivVal;
				
				if (plliFreq < lFinMinValue || plliFreq > lFinMaxValue) // Fin = POSC / PLLIDIV / 10^6
					this.lbl_finFreq.setForeground(Color.RED);

				if (fvcoFreq < 60 || fvcoFreq > 120)
					this.lbl_fvcoFreq.setForeground(Color.RED);
			}
			
			// Fin uses '#.#', so 666,666 Hz shows as 0.7; Fvco and Fpll use '###.#'.
			this.lbl_finFreq.setText(singleDigitFormat.format(finFreq));  // Fin = PLL input / PLLIDIV / 10^6
			this.lbl_fvcoFreq.setText(threeDigitFormat.format(fvcoFreq));  // Fvco = Fin * PLLMULT
			this.lbl_fpllFreq.setText(threeDigitFormat.format(fpllFreq));  // Fpll = Fvco / PLLODIV
			// Computed in whole Hz from plliFreq, so the fraction of a MHz is kept. The SPLL
			// reference-clock source below uses this value.
			long fvcoFreqLong = plliFreq * pllmultVal;
			this.lbl_fvcoFreq1.setText(String.valueOf(fvcoFreqLong));  // Fvco(used as input to SYSCLK)
			this.lbl_spllFreq1.setText(String.valueOf(spllFreq));  // SPLL OUTPUT FREQUENCY FOR SOURCE SYSTEM CLOCK SELECTION
			
			// disable the USBPLL dividers if turned off
			if (this.upllen.getSelectedItem().toString().equals("OFF"))
			{
				// With UPLLEN OFF, the USB dividers and the USB auto-calculate button are
				// disabled, but their selected values are still used for the USB PLL numbers
				// below.
				this.upllidiv.setEnabled(false);
				this.upllmult.setEnabled(false);
				this.upllodiv.setEnabled(false);
				this.usbAutoCalculate.setEnabled(false);
			}
			else
			{
				this.upllidiv.setEnabled(true);
				this.upllmult.setEnabled(true);
				this.upllodiv.setEnabled(true);
				this.usbAutoCalculate.setEnabled(true);						
			}
			
			this.lbl_upllmult.setText(this.upllmult.getModel().getSelectedItem().toString().replace("MUL_", ""));
			this.lbl_upllidiv.setText(this.upllidiv.getSelectedItem().toString().replace("DIV_", ""));
			this.lbl_upllodiv.setText(this.upllodiv.getSelectedItem().toString().replace("DIV_", ""));
			
			// determine the USBPLL values
			long uplliFreq = 0;
			float ufinFreq = 0;
			float ufvcoFreq = 0;
			float ufpllFreq = 0;
			long upllFreq = 0;
			
			// USBPLLFreq values get determined by POSC
			uplliFreq = poscFrequency / upllidivVal;
			// The USB PLL always starts from POSC, whatever FPLLICLK or UFRCEN select. For
			// example, POSC 8 MHz, UPLLIDIV 2, UPLLMULT 24 and UPLLODIV 2 give uplliFreq
			// 4,000,000, UFin 4.0, UFvco 96.0, UFpll 48.0 and upllFreq 48,000,000.
			ufinFreq = (float)uplliFreq / 1000000;
			ufvcoFreq = ufinFreq * upllmultVal;
			ufpllFreq = ufvcoFreq / upllodivVal;
			upllFreq = (uplliFreq * upllmultVal) / upllodivVal;
			
			// UFin must be 4 to 5 MHz, UFvco 60 to 120 MHz and UFpll 40 to 120 MHz. Unlike the
			// SPLL checks, each of these labels is set back to black when in range.
			if (uplliFreq < 4000000 || uplliFreq > 5000000)
				this.lbl_ufinFreq.setForeground(Color.RED);
			else
				this.lbl_ufinFreq.setForeground(Color.BLACK);

			
			if (ufvcoFreq < 60 || ufvcoFreq > 120)
				this.lbl_ufvcoFreq.setForeground(Color.RED);
			else
				this.lbl_ufvcoFreq.setForeground(Color.BLACK);

			if (ufpllFreq < 40 || ufpllFreq > 120)
				this.lbl_ufpllFreq.setForeground(Color.RED);
			else
				this.lbl_ufpllFreq.setForeground(Color.BLACK);

			this.lbl_ufinFreq.setText(singleDigitFormat.format(ufinFreq));  // UFin = POSC / UPLLIDIV / 10^6
			this.lbl_ufvcoFreq.setText(threeDigitFormat.format(ufvcoFreq));  // UFvco = Fin * UPLLMULT
			this.lbl_ufpllFreq.setText(threeDigitFormat.format(ufpllFreq));  // UFpll = Fvco / UPLLODIV
			// Computed in whole Hz like fvcoFreqLong. Note that the UPLLCLK label shows the VCO
			// value, not the divided upllFreq.
			long ufvcoFreqLong = uplliFreq * upllmultVal;
			// With the example above this shows 96000000. The USBPLL reference source and
			// SYS_CLK_UPLL_BEFORE_DIV2_FREQ both take this value.
			this.lbl_upllFreq.setText(String.valueOf(ufvcoFreqLong));  // USB PLL Clock Frequency(UPLLCLK)
			
			// determine the USB Clock
			String usbClk;
			// The USB clock source is chosen by priority. UFRCEN ON gives the fixed 8 MHz;
			// otherwise UPLLEN OFF gives POSC directly; otherwise the divided USB PLL output is
			// used. The value is built as text and then parsed again for the 48 MHz check.
			if (this.ufrcen.getSelectedItem().toString().equals("ON"))
				usbClk = "8000000";
			else if (this.upllen.getSelectedItem().toString().equals("OFF"))
				usbClk = String.valueOf(poscFrequency);
			else
				usbClk = String.valueOf(upllFreq);

			
			// Anything other than exactly 48,000,000 Hz is red, except when UFRCEN is ON, where 8
			// MHz stays black. updateLabelsColorBasedOnUPLLstatus later turns it black again
			// whenever UPLLEN is OFF.
			if (Long.parseLong(usbClk) != 48000000)
			{
				if (this.ufrcen.getSelectedItem().equals("ON"))
					this.lbl_usbClkFreq.setForeground(Color.BLACK);
				else
					this.lbl_usbClkFreq.setForeground(Color.RED);
			}
			else
				this.lbl_usbClkFreq.setForeground(Color.BLACK);
			this.lbl_usbClkFreq.setText(usbClk);
			
				

			// now determine the source system clock and the peripheral bus clock
			this.lbl_spllFreq1.setFont(fourteenCalibri);
			// The system-clock sources are reset to plain weight so that only the one NOSC selects
			// is made bold below.
			this.lbl_poscFreq.setFont(fourteenCalibri);
			this.lbl_soscFreq.setFont(fourteenCalibri);
			this.lbl_lprcFreq.setFont(fourteenCalibri);
			this.lbl_frcdivFreq.setFont(fourteenCalibri);

			// set the source system clock based on the NOSC selection
			if (this.nosc.getSelectedItem().equals("FRCDIV") || this.nosc.getSelectedItem().equals("FRC"))// if FRC
			{
				// This is the FRCDIV output; for example, 8 MHz with DIV_2 gives 4,000,000 Hz.
				sysClkFreq = frcDivFreq;  // FRCDIV == USE THE FRC/FRCDIV ONLY
				this.lbl_frcdivFreq.setFont(fourteenCalibriBold);
			}
			else
			{
				if (this.nosc.getSelectedItem().equals("LPRC")) // if LPRC
				{
					sysClkFreq = lprcFrequency;
					this.lbl_lprcFreq.setFont(fourteenCalibriBold);
				}
				else if (this.nosc.getSelectedItem().equals("POSC")) // if POSC
				{
					sysClkFreq = poscFrequency;
					if (this.poscmod.getSelectedItem().toString().contains("OFF")) 
					{
						sysClkFreq = 0;
					}
					this.lbl_poscFreq.setFont(fourteenCalibriBold);
				}
				else if (this.nosc.getSelectedItem().equals("SOSC")) // if SOSC
				{
					sysClkFreq = soscFrequency;
					this.lbl_soscFreq.setFont(fourteenCalibriBold);
				}
				else if (this.nosc.getSelectedItem().equals("SPLL")) // if SPLL
				{
					// SPLL here uses the divided output spllFreq, while the SPLL reference source
					// further down uses the undivided VCO.
					sysClkFreq = spllFreq;
					this.lbl_spllFreq1.setFont(fourteenCalibriBold);
				}
			}

			// set the System Clock Frequency error
			if (sysClkFreq > 72000000)
				this.lbl_sysClkFreq.setForeground(Color.red);
			else
				this.lbl_sysClkFreq.setForeground(Color.black);

			// The 72 MHz colour set just above is replaced at the end of the rebuild by
			// updateSysClockLabelColor, which compares against the limit read from the database.
			this.lbl_sysClkFreq.setText(String.valueOf(sysClkFreq));
			this.lbl_sysClkFreq1.setText(String.valueOf(sysClkFreq));
			
			// PBCLK is SYSCLK divided by FPBDIV, truncated to whole Hz for display and storage.
			// For example, 80,000,000 / 2 = 40,000,000 and 10,000,000 / 8 = 1,250,000.
			double pbclkFrequency = (double)sysClkFreq / pbdivVal; 
			this.lbl_pbClkFreq.setText(String.valueOf((long)pbclkFrequency));
			this.lbl_pbClkFreq1.setText(String.valueOf((long)pbclkFrequency));




			if (this.cb_pbclk_enable.isSelected())
				this.lbl_pbClkFreq.setEnabled(true);
			else
				this.lbl_pbClkFreq.setEnabled(false);

			// set the Reference Clock Freq	
			double refClkFrequency = 0;
			
			// Disabled first. Only the REFCLKI branch enables the input spinner again, and the
			// reference-enable check further down disables it once more when the reference clock
			// is off.
			this.refclkiFreq.setEnabled(false);
			if (this.rosel.getSelectedItem().equals("FRC"))
			{
				// Each source passes its frequency through calculateRefClkFreq and makes its label
				// bold. For example, FRC 8 MHz with RODIV 2 and ROTRIM 0 gives 8,000,000 / 4 =
				// 2,000,000 Hz.
				refClkFrequency = this.calculateRefClkFreq(frcFrequency);
				this.lbl_frcFreq1.setFont(fourteenCalibriBold);
			}
			else if (this.rosel.getSelectedItem().equals("POSC"))
			{
				refClkFrequency = this.calculateRefClkFreq(poscFrequency);
				this.lbl_poscFreq1.setFont(fourteenCalibriBold);
			}
			else if (this.rosel.getSelectedItem().equals("LPRC"))
			{
				refClkFrequency = this.calculateRefClkFreq(lprcFrequency);
				this.lbl_lprcFreq1.setFont(fourteenCalibriBold);
			}
			else if (this.rosel.getSelectedItem().equals("USBPLL"))
			{
				// force the UPLLEN to "ON" when it can be changed
				if (this.upllen.isEnabled())
					this.upllen.setSelectedItem("ON");
				// Get the USBPLL frequency
				refClkFrequency = this.calculateRefClkFreq(ufvcoFreqLong);
				this.lbl_upllFreq.setFont(fourteenCalibriBold);
			}
			else if (this.rosel.getSelectedItem().equals("SPLL"))
			{
				// SPLL as a reference source uses the Fvco value in Hz, not spllFreq.
				refClkFrequency = this.calculateRefClkFreq(fvcoFreqLong);
				this.lbl_fvcoFreq1.setFont(fourteenCalibriBold);
			}
			else if (this.rosel.getSelectedItem().equals("SOSC"))
			{
				refClkFrequency = this.calculateRefClkFreq(soscFrequency);
				this.lbl_soscFreq1.setFont(fourteenCalibriBold);
			}
			else if (this.rosel.getSelectedItem().equals("PBCLK"))
			{
				// The PBCLK and SYSCLK sources use the values computed above, so this step must
				// stay after the system clock and PBCLK steps.
				refClkFrequency = this.calculateRefClkFreq((long)pbclkFrequency);
				this.lbl_pbClkFreq1.setFont(fourteenCalibriBold);
			}
			else if (this.rosel.getSelectedItem().equals("SYSCLK"))
			{
				refClkFrequency = this.calculateRefClkFreq(sysClkFreq);
				this.lbl_sysClkFreq1.setFont(fourteenCalibriBold);
			}
			else if (this.rosel.getSelectedItem().equals("REFCLKI"))
			{
				// REFCLKI has no label to make bold. Its frequency comes from the spinner, which
				// is enabled only for this source.
				this.refclkiFreq.setEnabled(true);
				long refclkinputFreq = (Long)refclkiFreq.getValue();
				refClkFrequency = this.calculateRefClkFreq(refclkinputFreq);
			}
			
			// check if the reference clock is enabled
			if (!this.cb_refclk_enable.isSelected())
				refClkFrequency = 0;

			// This check runs after the enable test, so a disabled reference clock reads 0 and is
			// never red.
			if (refClkFrequency > 50000000) // requested RefClk Freq between 0 and 50 Mhz
				this.lbl_refClkFreq.setForeground(Color.RED);
			else
				this.lbl_refClkFreq.setForeground(Color.BLACK);
			// '#.##' keeps up to two decimals with the locale's separator, which is why
			// applyRefClkChange and autoCalculateRefClkActionPerformed replace a comma before
			// parsing.
			this.lbl_refClkFreq.setText(fourDecimalFormat.format(refClkFrequency));
			
			// check if Reference Clock Output Control is in use
			if (this.cb_refclk_enable.isSelected())
			{
				// The reference controls follow the REFCLK ON checkbox. When it is off, all of
				// them, including the REFCLKI spinner, are disabled whatever ROSEL selects.
				this.rosel.setEnabled(true);
				this.rodiv.setEnabled(true);
				this.rotrim.setEnabled(true);
				this.cb_refclk_oe.setEnabled(true);
				this.lbl_refClkFreq.setEnabled(true);
				this.autoCalculateRefClk.setEnabled(true);
			}
			else 
			{
				this.refclkiFreq.setEnabled(false);
				this.rosel.setEnabled(false);
				this.rodiv.setEnabled(false);
				this.rotrim.setEnabled(false);
				this.cb_refclk_oe.setEnabled(false);
				this.lbl_refClkFreq.setEnabled(false);
				this.autoCalculateRefClk.setEnabled(false);
			}

			// Truncated to whole Hz for storage; for example, 1,600,000.5 becomes 1,600,000.
			long refClkFreq = (long)refClkFrequency;
			
			/*
			 * With the above information we can update the prototype database members for
			 * clock, SYSCLK, REFCLK, and PBCLK*/
			this.updateSymbolFreq("SYS_CLK_FREQ", sysClkFreq);
			// Each frequency is stored as the user value of a core symbol through
			// updateSymbolFreq, which narrows it to int first.
			this.updateSymbolFreq("CONFIG_SYS_CLK_REFCLK_FREQ", refClkFreq);
			this.updateSymbolFreq("CONFIG_SYS_CLK_PBCLK_FREQ", (long)pbclkFrequency);
			// This parses the label set above, so it stores the USB VCO frequency.
			this.updateSymbolFreq("SYS_CLK_UPLL_BEFORE_DIV2_FREQ", Long.parseLong(this.lbl_upllFreq.getText()));
			
			// Reset the USB labels to black if USBPLL is off
			updateLabelsColorBasedOnUPLLstatus();

			// Runs last so its colour for the system clock label replaces the 72 MHz check above.
			updateSysClockLabelColor(sysClkFreq);

		}
	}

	/**
	 * Sets the label black, then red only when the system clock exceeds the limit from
	 * MAX_CLK_FREQ_FOR_SELECTED_TEMP_RANGE, so a value equal to the limit stays black. It also
	 * puts that limit into the Fpll tooltips.
	 */
	private void updateSysClockLabelColor(long sysClkFreq) {
		this.lbl_sysClkFreq.setForeground(Color.black);
		
		// The cast unboxes the symbol value, so the symbol must hold an Integer. Any other type
		// throws ClassCastException, and null throws NullPointerException.
		int nMaxFreq = (int)dB.getSymbolValue(null, "core", "MAX_CLK_FREQ_FOR_SELECTED_TEMP_RANGE");
		
		this.lbl_fpllFreq.setToolTipText("Fpll needs to be less then " + nMaxFreq + "Hz");
		this.lbl_MHz3.setToolTipText("Fpll needs to be less then " + nMaxFreq + "Hz");
		
		if (sysClkFreq > nMaxFreq)
			this.lbl_sysClkFreq.setForeground(Color.RED);
	}

	/**
	 * With UPLLEN OFF, all USB frequency labels are forced black, undoing the range colours set
	 * earlier in the rebuild; with UPLLEN ON, the earlier colours stay.
	 */
	private void updateLabelsColorBasedOnUPLLstatus() {
		if(this.upllen.getSelectedItem().toString().equalsIgnoreCase("OFF") )
		{
			this.lbl_ufinFreq.setForeground(Color.black);  // determined by POSC
			this.lbl_ufvcoFreq.setForeground(Color.black);
			this.lbl_ufpllFreq.setForeground(Color.black);
			this.lbl_usbClkFreq.setForeground(Color.black);		
		}
		
	}

	/*
	 * This routine updates a frequency in the database (clockService)*/
	private void updateSymbolFreq(String symName, long freq) {
		// A null name returns without writing. The value is cast to int before conversion, so a
		// frequency must fit in a signed 32-bit int, at most 2,147,483,647 Hz, to be stored as
		// computed.
		if(symName == null)
			return;
				
		this.dB.setSymbolUserValue(null, "core", symName, String.valueOf((int)freq));		
	}

	/**
	 * Gives the reference output in Hz as input / (2 × (RODIV + ROTRIM/512)). When RODIV is 0, the
	 * input is returned unchanged whatever ROTRIM is.
	 */
	private double calculateRefClkFreq(long inputFrequency)
	{
		int rodivVal = (Integer)this.rodiv.getValue();
		int rotrimVal = (Integer)this.rotrim.getValue();
		// For example, input 8,000,000 with RODIV 2 and ROTRIM 256 gives a divider of 2 × 2.5 = 5
		// and an output of 1,600,000 Hz. With RODIV and ROTRIM both 0, the divider is 0 and the
		// division gives Infinity, which the RODIV test below replaces.
		double divider = 2.0 * ((double)rodivVal + ((double)rotrimVal / (double)512));
		double outputFreq  = inputFrequency / divider;
		if (rodivVal <= (float)0)
			outputFreq = inputFrequency;
		return outputFreq;
	}
	
	
	/**
	 * These setters move stored values into the controls. Each change that takes effect fires that
	 * control's listener, which writes the symbol back unless setEventsEnabled(false) was called
	 * first. Selecting an item not in a combo's list leaves its selection unchanged.
	 */
	public void poscmod_set(String val)   { this.poscmod.setSelectedItem(val);	    }
	/**
	 * Stores the FPBDIV combo's current selection under CONFIG_SYS_CLK_PBDIV0_MX.
	 */
	public void fpbdiv0_set(String val)   { this._model.updateSymbol("CONFIG_SYS_CLK_PBDIV0_MX", this.fpbdiv.getSelectedItem().toString()); }	
	public void fpbdiv_set(String val)    { this.fpbdiv.setSelectedItem(val);	    }	
	public void fpllidiv_set(String val)  { this.pllidiv.setSelectedItem(val);	  }
	public void fpllimult_set(String val) { this.pllmult.setSelectedItem(val);	  }
	public void fpllodiv_set(String val)  { this.pllodiv.setSelectedItem(val);	  }

	public void upllidiv_set(String val)  { this.upllidiv.setSelectedItem(val);	  }
	public void upllen_set(String val)    { this.upllen.setSelectedItem(val);	  }
	
	/**
	 * Only the exact lowercase text true checks the box. Any other text, including TRUE, clears
	 * it, and the checkbox listener then stores y or n.
	 */
	public void cb_refclk_oe_set(String val)      { this.cb_refclk_oe.setSelected(val.equals("true"));   }
	public void cb_refclk_enable_set(String val)  { this.cb_refclk_enable.setSelected(val.equals("true"));   }
	public void rosel_set(String val)      { this.rosel.setSelectedItem(val);     }
	/**
	 * The stored FNOSC value goes through mapNOSC first, so FRC selects the FRCDIV entry.
	 */
	public void nosc_set(String val)       { this.nosc.setSelectedItem(this.mapNOSC(val));       }	
	/**
	 * The spinner setters parse the text first and throw NumberFormatException on anything that is
	 * not a whole number. poscFreq and soscFreq need a long, and rodiv and rotrim an int, matching
	 * their models' value types.
	 */
	public void poscFreq_set(String val)   { this.poscFreq.setValue(Long.parseLong(val));     }
	public void rodiv_set(String val)      { this.rodiv.setValue(Integer.parseInt(val));        }
	public void rotrim_set(String val)     { this.rotrim.setValue(Integer.parseInt(val));        }
	public void soscFreq_set(String val)   { this.soscFreq.setValue(Long.parseLong(val));     }
	public void fsoscen_set(String val)    { this.fsoscen.setSelectedItem(val); }
	public void ufrcen_set(String val)     { this.ufrcen.setSelectedItem(val); }
	public void frcdiv_set(String val)     { this.frcdiv.setSelectedItem(val); }

	public void upllmult_set(String val)   { this.upllmult.setSelectedItem(val); }
	public void upllodiv_set(String val)   { this.upllodiv.setSelectedItem(val); }
	/**
	 * Accepts PLL_FRC or PLL_POSC; the listener then stores CONFIG_FPLLICLK when events are
	 * enabled.
	 */
	public void fplliclk_set(String val)   { this.fplliclk.setSelectedItem(val); }	
}
