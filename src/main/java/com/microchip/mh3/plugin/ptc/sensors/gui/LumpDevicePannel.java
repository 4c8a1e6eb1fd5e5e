/*
 * Draws one lump as a small icon panel on the sensor canvas and reports its number, channels,
 * selection and low-power mode through SensorPanelInterface. Selection is kept as the enabled flag
 * of the icon label: enabled shows the selection picture, disabled shows the normal one.
 * setLowpowerStatus and fnShowSelectionStatus together therefore pick which of the four lump icons
 * appears. The icon map is static, so it is loaded once and shared by every instance.
 */
package com.microchip.mh3.plugin.ptc.sensors.gui;

import com.microchip.mh3.plugin.ptc.sensors.Channel;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class LumpDevicePannel extends javax.swing.JPanel implements SensorPanelInterface {

	boolean	bShowCircle = false;
	public String szSensor_ID;
	public int nLump_ID;
	public String szLumpName;
	public String szDevice_Type = "b";
	public Channel channel;
	int nImageWidth = 80;
	int nImageHeight = 80;
	
	 /**
	  * Starts with the constructor's single channel and is swapped whole by
	  * fnUpdateDevice_ChannelArray.
	  */
	 Channel[] channel_array = new Channel[1];
	 
	 /**
	  * The "L" icons carry the description "low", which isLowpower reads back to tell the modes
	  * apart.
	  */
	 static Map<String,ImageIcon> icons;
     static
	 {
    	 icons = new HashMap<String,ImageIcon>();
    	 icons.put("normal", new ImageIcon(LumpDevicePannel.class.getResource("/resources/lump.png"), "normal"));
    	 icons.put("normalL", new ImageIcon(LumpDevicePannel.class.getResource("/resources/lumpL.png"), "low"));
    	 icons.put("selected", new ImageIcon(LumpDevicePannel.class.getResource("/resources/lump_selection.png"), "normal"));
    	 icons.put("selectedL", new ImageIcon(LumpDevicePannel.class.getResource("/resources/lumpL_selection.png"), "low"));
    	 icons.put("highlight", new ImageIcon(LumpDevicePannel.class.getResource("/resources/lump_selection.png"), "highlight"));
	 }

	
	public LumpDevicePannel(final Channel channel) {
		initComponents();
		
		this.channel=channel;
		channel_array[0] = this.channel;
		// The enabled icon is the selection picture and the disabled icon the normal one, so the
		// disabling call below makes a new lump start unselected.
		jLabel1_button.setIcon(icons.get("selected"));
		jLabel1_button.setDisabledIcon(icons.get("normal"));
		

		fnShowSelectionStatus(false);
		// Stays hidden until fnSetPinSelectionErrorStatus(true) is called.
		jLabel_PinError.setVisible(false);
		// The 80x80 bounds at (20,20) hold both the 64x64 selected icon and the warning label,
		// which reaches 80 wide and 70 high from its (50,50) corner.
		this.setBounds(20, 20,nImageWidth,nImageHeight);
	}
	@Override public void fnShowSelectionStatus(boolean bStatus){
		
		jLabel1_button.setEnabled(bStatus);
		// A selected icon grows to 64x64 at the corner, while an unselected one is 60x60 offset by
		// one pixel.
		if(bStatus)
		{
			jLabel1_button.setBounds(0, 0, 64, 64);
		}
		else
		{
			jLabel1_button.setBounds(1,1, 60, 60);
		}
	}

@Override
public void setLowpowerStatus (boolean bLStatus) {
   	if (bLStatus) {
   		jLabel1_button.setIcon(icons.get("selectedL"));
   		jLabel1_button.setDisabledIcon(icons.get("normalL"));
   	}
   	else {
   		jLabel1_button.setIcon(icons.get("selected"));
   		jLabel1_button.setDisabledIcon(icons.get("normal"));
   	}
}

@Override
public void highlight(boolean enable) {
   highlight(enable, jLabel1_button, icons);
}

@Override
public boolean isLowpower() {
   // Reads the enabled icon, which setLowpowerStatus always replaces; the constructor's "selected"
   // icon has description "normal", so this gives false until low power is set.
   ImageIcon im = (ImageIcon) jLabel1_button.getIcon();
   if (im.getDescription().equals("low"))
      return(true);
   else 
      return(false);
}

	
	private void initComponents() {//GEN-BEGIN:initComponents


        jLabel2_buttonNum = new javax.swing.JLabel();
        jLabel1_button = new javax.swing.JLabel();
        jLabel_PinError = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setMinimumSize(new java.awt.Dimension(120, 120));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(120, 120));
        setLayout(null);

        jLabel2_buttonNum.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel2_buttonNum.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2_buttonNum.setText("0");
        jLabel2_buttonNum.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
        add(jLabel2_buttonNum);
        jLabel2_buttonNum.setBounds(9, 23, 45, 20);
        
        jLabel1_button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/lump.png"))); // NOI18N
        jLabel1_button.setPreferredSize(new java.awt.Dimension(60, 60));
        add(jLabel1_button);
        jLabel1_button.setBounds(1, 1, 60, 60);

        jLabel_PinError.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/Yellow_Warning.png"))); // NOI18N
        jLabel_PinError.setToolTipText("X/Y line must be assigned to a valid signal");
        add(jLabel_PinError);
        jLabel_PinError.setBounds(50, 50, 30, 20);
    }//GEN-END:initComponents
	private javax.swing.JLabel jLabel1_button;
    private javax.swing.JLabel jLabel2_buttonNum;
    private javax.swing.JLabel jLabel_PinError;
	 
	/**
	 * Selection is the label's enabled flag, as set by fnShowSelectionStatus.
	 */
	@Override public boolean fnGetSelectionStatus() {
		return jLabel1_button.isEnabled();
	}
	/**
	 * For example, nButtonCount 3 gives the name "lump 3", sensor ID "Sensor Id: lump 3" and label
	 * text "3".
	 */
	@Override public void fnUpdateDevice_GraphicsData(int nButtonCount) {
		
		nLump_ID = nButtonCount;
		szLumpName = "lump " + nLump_ID;
		szSensor_ID = "Sensor Id: " + szLumpName;
		jLabel2_buttonNum.setText(nLump_ID + "");
		
	}
	@Override public String fngetDeviceName() {
		return szLumpName;
	}
	@Override public int fngetDeviceID() {
		return nLump_ID;
	}

	@Override public Channel[] fngetCofniguredChannelsList() {
		return channel_array;
	}

	@Override public String fngetSensorID() {
		return szSensor_ID;
	}
	@Override public Rectangle fngetBounds() {
		return this.getBounds();
	}
	@Override public String fngetDeviceType() {
		return szDevice_Type;
	}
	
	@Override public void fnUpdateDevice_ChannelArray(Channel[] channelArray) {
		channel_array = null;
		channel_array = channelArray;
	}
	/**
	 * Callers get null here, so they must handle a missing scroller ID.
	 */
	@Override public String fngetScrollerID() {
		return null;
	}

	@Override
	public void fnSetPinSelectionErrorStatus(boolean bStatus) {
		jLabel_PinError.setVisible(bStatus);
	}
	
}
