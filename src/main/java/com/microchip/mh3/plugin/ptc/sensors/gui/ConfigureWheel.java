/*
 * A Swing popup that asks for a number of wheels and channels per wheel, checks them against the
 * channels the active channel manager still has free, and on Add creates that many wheel sensor
 * panels on a parent canvas. The constructor wires both spinners to fnValidateInput and subscribes
 * to the ENABLE_SURFACE boolean symbol, so a hint label follows its value. fnSetParentPanel must
 * be called before Add is pressed, because fnDropWheel places every new panel inside that parent.
 * Adding bumps shared counters in SymbolsCollection and SensorsPane, acquires channels, records
 * each panel's position, and finally notifies MainView.
 */
package com.microchip.mh3.plugin.ptc.sensors.gui;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.SymbolListener;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.sensors.Channel;
import com.microchip.mh3.plugin.ptc.sensors.MutualCapChannelManager;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;

public class ConfigureWheel extends JPanel implements SensorConfigure, SymbolListener
{

	/**
	 * Canvas that receives the wheel panels; it stays null until fnSetParentPanel runs, and
	 * fnDropWheel and fnAddWheelerToPannel dereference it.
	 */
	JPanel jpanel_parent;
	/**
	 * Defaults restored by fnSetInputValues; they match the minimums of the spinner models built
	 * in initComponents (1 wheel, 3 channels).
	 */
	int nMinValue = 1;
	int nMinChannel = 3;
	/**
	 * Editor text fields of the two spinners, handed to fnGetAddButtonStatus together with their
	 * spinner on every validation.
	 */
	JTextField textfield_Wheel, textfield_Channel;

	@SuppressWarnings("LeakingThisInConstructor")
	public ConfigureWheel()
	{
		// Components must exist before their text fields are fetched and listeners attached. The
		// wheel spinner validates with false and the channel spinner with true, so only a channel
		// change can clamp the wheel count.
		initComponents();
		textfield_Wheel = fngetSpinnerTexfield(jSpinner_WheelerNumber);
		textfield_Channel = fngetSpinnerTexfield(jSpinner_ChannelNumber);
		jSpinner_WheelerNumber.addChangeListener((ChangeEvent e) -> {
			fnValidateInput(false);
		});
		jSpinner_ChannelNumber.addChangeListener((ChangeEvent e) -> {
			fnValidateInput(true);
		});
		// Registers for ENABLE_SURFACE changes and sets the label from the current value, so the
		// hint is right before the first change arrives; the cast assumes the symbol is a
		// BooleanSymbol.
		DatabaseAgent  agent               = TouchDatabaseAgent.getInstance();
		BooleanSymbol bsymbol              = (BooleanSymbol)agent.getSymbolByID("ENABLE_SURFACE"); 
		agent.addSymbolListener(bsymbol, this);
		surfaceLabel.setVisible((boolean)bsymbol.getValue());
	}

	@Override
	public void fnSetInputValues(String szType)
	{
		// Resetting the spinners fires their change listeners only when a value actually changes,
		// so the explicit validation call afterwards makes sure the Add button state is always
		// refreshed.
		jLabel5.setText(szType);
		jSpinner_WheelerNumber.setValue(nMinValue);
		jSpinner_ChannelNumber.setValue(nMinChannel);
		fnValidateInput(false);
	}

	// <editor-fold defaultstate="collapsed" desc="Add Wheeler to Panel">
	private void fnAddWheelerToPannel(int nNumberofWheels, int nNumberofChannels)
	{
		// For mutual capacitance, a per-wheel channel count above the per-Y-pin limit shows a
		// message and returns before any counter or channel is touched; with a limit of 4 and 5
		// channels requested, nothing is added.
		boolean isMutualCap = false;
		if (MainView.fngetChannelManger() instanceof MutualCapChannelManager)
		{
			int nMaxConfigured = MutualCapChannelManager.getInstance().fnGetMaxAllowedConfiguredChannelsIn_SameYPin();
			if (nNumberofChannels > nMaxConfigured)
			{
				JOptionPane.showMessageDialog(null, "<html>In Wheeler, Maximum " + nMaxConfigured + " channels are allowed to configure in the same Y-Line Pin.</html>  ");
				return;
			}
			isMutualCap = true;
		}
		// Local copies of the shared counters are incremented and written back step by step, so
		// SymbolsCollection holds running totals. Example: wheel count 2, node count 6, one wheel
		// of 3 channels gives wheel count 3, node count 9 and scroller ID 2.
		int nPreviousChannel_Node_Count = SymbolsCollection.getInstance().fngetChannel_Node_EnableCount();
		int nSliderWheelCount = SymbolsCollection.getInstance().fngetSliderWheelEnableCount();
		for (int i = 1; i <= nNumberofWheels; i++)
		{
			SymbolsCollection.getInstance().fnsetSliderWheelerEnableCount(++nSliderWheelCount);
			for (int j = 0; j < nNumberofChannels; j++)
			{
				SymbolsCollection.getInstance().fnsetChannel_Node_EnableCount(++nPreviousChannel_Node_Count);
			}

			// Scroller IDs are zero-based, one below the updated slider/wheel count.
			int nScrollerID = nSliderWheelCount - 1;
			// SensorsPane.nWheelCount is a shared static pre-incremented per wheel and passed on
			// as the panel's graphics number; the requested channels are acquired from the manager
			// here.
			WheelerDevicePannel objWheel = fnDropWheel(jpanel_parent.getSize().width, MainView.fngetChannelManger().acquireChannels(nNumberofChannels), ++SensorsPane.nWheelCount, nScrollerID);
			
			// Enables the slider/wheel slot using the first acquired channel ID and the number of
			// channels in the wheel.
			SymbolsCollection.getInstance().fnEanble_SliderOrWheel(nScrollerID, 1,objWheel.channel_array[0].fngetChannelID(),objWheel.channel_array.length);

			SymbolsCollection.getInstance().fnAssignAksIndex_Slider_Wheel_Surface(objWheel);
			
			if (isMutualCap)
			{
				// Pin reassignment for a shared Y line runs only in mutual capacitance mode, after
				// the AKS index has been assigned.
				SymbolsCollection.getInstance().fnSlider_Wheel_ReAssignPin_CheckFor_SameYline_MutualCap(objWheel);
			}
		}
		// MainView is notified once, after all wheels have been added.
		MainView.fnDevice_AddActionPerformed();
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Drop Wheeler">
	public WheelerDevicePannel fnDropWheel(int nWidth, List<Channel> channel_list, int nWheelCount, int nScrollerID)
	{
		// The panel gets its graphics number and scroller ID before placement; the drop location
		// is computed from its current bounds, then its bounds are set to its image size at that
		// point.
		WheelerDevicePannel objWheeler = new WheelerDevicePannel(channel_list);
		objWheeler.fnUpdateDevice_GraphicsData(nWheelCount);
		objWheeler.fnUpdateScrollerID(nScrollerID);
		
		Point point = fngetDropLocation(jpanel_parent, objWheeler.getBounds(), nWidth);
		objWheeler.setBounds((int) point.getX(), (int) point.getY(), objWheeler.nImageWidth, objWheeler.nImageHeight);
		
		jpanel_parent.add(objWheeler);
		// The position is recorded in the shared map, and the parent's preferred size is grown so
		// the new panel stays reachable; revalidate and repaint make the layout pick up the
		// change.
		SensorsPane.lhmDev_Postion.put(objWheeler, point);
		
		jpanel_parent.setPreferredSize(fngetDimention(point, jpanel_parent, objWheeler.nImageWidth, objWheeler.nImageHeight));
		jpanel_parent.revalidate();
		jpanel_parent.repaint();
		return objWheeler;
	}
	// </editor-fold>

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		jPanel1 = new JPanel();
		jSpinner_ChannelNumber = new JSpinner();
		jLabel7 = new JLabel();
		jLabel6 = new JLabel();
		jLabel5 = new JLabel();
		jSpinner_WheelerNumber = new JSpinner();
		jLabel4 = new JLabel();
		jLabel3 = new JLabel();
		jLabel2 = new JLabel();
		jLabel1 = new JLabel();
		surfaceLabel = new JLabel();
		jPanel2 = new JPanel();
		jButton_Add = new JButton();
		jButton_Cancel = new JButton();

		setBackground(new Color(255, 255, 255));
		setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		jPanel1.setBackground(new Color(255, 255, 255));
		jPanel1.setLayout(new GridBagLayout());

		jSpinner_ChannelNumber.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		// Minimum 3 with no maximum and a step of 1; the upper limit is enforced against available
		// channels in fnValidateInput instead.
		jSpinner_ChannelNumber.setModel(new SpinnerNumberModel(3, 3, null, 1));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.ipadx = 75;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(10, 2, 10, 10);
		jPanel1.add(jSpinner_ChannelNumber, gridBagConstraints);

		jLabel7.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		jLabel7.setIcon(new ImageIcon(getClass().getResource("/resources/help.png"))); // NOI18N
		jLabel7.setToolTipText("<html>Self capacitance: Self capacitance measurement mehtod involves single Y-line<br>\nsense pin for capacitance measurement.<br>\nMutual capacitance: Mutual capacitance measurement method uses a pair of<br>\nsensing pins, X-line drive and Y-line sense for capacitance measurement.</html>");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(10, 10, 10, 0);
		jPanel1.add(jLabel7, gridBagConstraints);

		jLabel6.setFont(new Font("Tahoma", 0, 14)); 
		jLabel6.setText("Number of Channels:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(10, 10, 10, 0);
		jPanel1.add(jLabel6, gridBagConstraints);

		jLabel5.setFont(new Font("Tahoma", 0, 14)); 
		jLabel5.setText("Selfcap");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 15;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(10, 2, 10, 0);
		jPanel1.add(jLabel5, gridBagConstraints);

		jSpinner_WheelerNumber.setFont(new Font("Tahoma", 0, 14)); 
		// Minimum 1 with no maximum; the upper limit comes from the available-wheel count in
		// fnValidateInput.
		jSpinner_WheelerNumber.setModel(new SpinnerNumberModel(1, 1, null, 1));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.ipadx = 75;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(10, 2, 10, 10);
		jPanel1.add(jSpinner_WheelerNumber, gridBagConstraints);

		jLabel4.setFont(new Font("Tahoma", 0, 14)); 
		jLabel4.setIcon(new ImageIcon(getClass().getResource("/resources/help.png"))); 
		jLabel4.setToolTipText("Desired number of Channels for the sensor");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(10, 10, 10, 0);
		jPanel1.add(jLabel4, gridBagConstraints);

		jLabel3.setFont(new Font("Tahoma", 0, 14)); 
		jLabel3.setText("Number of Wheels:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(10, 10, 10, 0);
		jPanel1.add(jLabel3, gridBagConstraints);

		jLabel2.setFont(new Font("Tahoma", 0, 14)); 
		jLabel2.setIcon(new ImageIcon(getClass().getResource("/resources/help.png"))); 
		jLabel2.setToolTipText("For the selected technology, add desired number of sensors");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(10, 10, 10, 0);
		jPanel1.add(jLabel2, gridBagConstraints);

		jLabel1.setFont(new Font("Tahoma", 0, 14)); 
		jLabel1.setText("Technology:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(10, 10, 10, 0);
		jPanel1.add(jLabel1, gridBagConstraints);

		add(jPanel1);
		// The hint label's visibility is driven by the ENABLE_SURFACE symbol, both in the
		// constructor and in symbolChanged.
		surfaceLabel.setText("Add Wheel before Surface sensor");
		surfaceLabel.setAlignmentX(0.5F);
		add(surfaceLabel);

		jPanel2.setBackground(new Color(255, 255, 255));
		jPanel2.setPreferredSize(new Dimension(51, 35));

		jButton_Add.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		jButton_Add.setText("Add");
		jButton_Add.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jButton_AddActionPerformed(evt);
			}
		});
		jPanel2.add(jButton_Add);

		jButton_Cancel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		jButton_Cancel.setText("Cancel");
		jButton_Cancel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jButton_CancelActionPerformed(evt);
			}
		});
		jPanel2.add(jButton_Cancel);

		add(jPanel2);
	}// </editor-fold>//GEN-END:initComponents

	private void jButton_CancelActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton_CancelActionPerformed
	{//GEN-HEADEREND:event_jButton_CancelActionPerformed
		// Cancel only hides the popups; no counters or channels change.
		fnPopupHide();
	}//GEN-LAST:event_jButton_CancelActionPerformed

	private void jButton_AddActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton_AddActionPerformed
	{//GEN-HEADEREND:event_jButton_AddActionPerformed
		// The popup is hidden first, then the wheels are added from the spinner values; the int
		// casts rely on the number models holding Integer values.
		fnPopupHide();
		fnAddWheelerToPannel((int) jSpinner_WheelerNumber.getValue(), (int) jSpinner_ChannelNumber.getValue());
	}//GEN-LAST:event_jButton_AddActionPerformed

	@Override
	public void fnSetParentPanel(JPanel panel)
	{
		jpanel_parent = panel;
	}

	public void fnValidateInput(boolean bChannelChanged)
	{
		int nSelectedWheelCount    = (int) jSpinner_WheelerNumber.getValue();
		int nSelectedChanenlCount  = (int) jSpinner_ChannelNumber.getValue();
		int nAvaialbleChannels     = MainView.fngetChannelManger().getAvailableNumberOfChannels();
		// Integer division: 10 free channels at 3 per wheel allows 3 wheels. The channel spinner's
		// minimum of 3 keeps the divisor above zero.
		int nAvaialbleWheel        = nAvaialbleChannels / nSelectedChanenlCount;
		boolean bButtonAddStatus_Wheel;
		boolean bButtonAddStatus_Channel;
		
		// After a channel change, if wheels times channels exceeds the free channels, the wheel
		// spinner is clamped to the largest count that fits and this call returns. Example: 10
		// free, 2 wheels, channels raised to 6 gives 12 > 10, so wheels are set to 1. The product
		// can only exceed the free channels when the wheel count is above the quotient, so the new
		// value always differs and the wheel listener reruns validation.
		if ((bChannelChanged) && (nAvaialbleWheel != 0))
		{
			int nPossibleChannels = nSelectedWheelCount * nSelectedChanenlCount;
			if (nPossibleChannels > nAvaialbleChannels)
			{
				jSpinner_WheelerNumber.setValue(nAvaialbleWheel);
				return;
			}
		}
		// Add is enabled only when both the wheel count and the channel count pass their checks.
		bButtonAddStatus_Wheel   = fnGetAddButtonStatus(nAvaialbleWheel,nSelectedWheelCount, "Wheel", jSpinner_WheelerNumber, textfield_Wheel);
		bButtonAddStatus_Channel = fnGetAddButtonStatus(nAvaialbleChannels, nSelectedChanenlCount, "Channel", jSpinner_ChannelNumber, textfield_Channel);

		if (bButtonAddStatus_Wheel && bButtonAddStatus_Channel)
		{
			jButton_Add.setEnabled(true);
		}
		else
		{
			jButton_Add.setEnabled(false);
		}
		// A non-negative SensorsPane.nSurfaceCount disables Add whatever the checks above decided,
		// which matches the hint to add wheels before the surface sensor.
		if (SensorsPane.nSurfaceCount >= 0)
		{
			jButton_Add.setEnabled(false);
		}

	}

	@Override
	public void fnPopupHide() 
	{
		// Hiding is delegated to SymbolsCollection, which both Add and Cancel go through.
		SymbolsCollection.getInstance().fnHidePopUps();
	}
	
	@Override
    public void symbolChanged(Symbol symbol) 
	{
		// Only ENABLE_SURFACE is registered by this class, so the symbol is cast to BooleanSymbol
		// and its value drives the hint label.
		BooleanSymbol bsymbol = (BooleanSymbol)symbol;
		surfaceLabel.setVisible((boolean)bsymbol.getValue());
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JButton jButton_Add;
	private JButton jButton_Cancel;
	/**
	 * Read by fnValidateInput and the Add handler, and reset by fnSetInputValues.
	 */
	private JSpinner jSpinner_WheelerNumber;
	private JSpinner jSpinner_ChannelNumber;
	private JLabel surfaceLabel;
	// End of variables declaration//GEN-END:variables
}
