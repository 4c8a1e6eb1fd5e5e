/*
 * A Swing panel that stands for one wheel sensor: a wheel icon, a label showing the sensor ID and
 * channel count, a settings gear that opens DeviceSettingsDialog in "WHEEL" mode, and a warning
 * icon for pin-assignment errors. Selection, low-power and highlight states are shown by swapping
 * or moving the wheel icon, like the other sensor panels. fnUpdateScrollerID gives the wheel a
 * scroller name and records it in the shared slider/wheel symbol map, and fngetScrollerID reports
 * that name.
 */
package com.microchip.mh3.plugin.ptc.sensors.gui;

import com.microchip.mh3.plugin.ptc.sensors.Channel;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class WheelerDevicePannel extends javax.swing.JPanel implements SensorPanelInterface {
    boolean bShowCircle = false;
    public String szSensor_ID,szWheelName;
    public int nWheel_ID;
    public String szScrollerID;
    /**
     * Returned by fngetDeviceType as the wheel's type code.
     */
    public String szDevice_Type = "w";
    
    Channel[] channel_array;

    int nImageWidth = 110,nImageHeight = 95;

    /**
     * One static icon set is shared by all wheel panels; the "L" keys hold the low-power variants.
     */
    static Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>(){{
        put("normal", new ImageIcon(ButtonDevicePannel.class.getResource("/resources/wheeler.png"),"normal"));
        put("normalL", new ImageIcon(ButtonDevicePannel.class.getResource("/resources/wheelerL.png"),"low"));
        put("selected", new ImageIcon(ButtonDevicePannel.class.getResource("/resources/wheeler_selection.png"),"normal"));
        put("selectedL", new ImageIcon(ButtonDevicePannel.class.getResource("/resources/wheelerL_selection.png"),"low"));
        put("highlight", new ImageIcon(ButtonDevicePannel.class.getResource("/resources/wheeler_highlight.png"),"highlight"));
    }};
    
    /**
     * Setup runs in this order: build the labels, install the selected/normal icon pair, start
     * deselected, then hide the pin warning until fnSetPinSelectionErrorStatus shows it.
     */
    public WheelerDevicePannel(List<Channel> objchanel) {
        
        initComponents();
        jlabel_wheeler.setIcon(icons.get("selected"));
        jlabel_wheeler.setDisabledIcon(icons.get("normal"));
        
        fnShowSelectionStatus(false);
        jLabel_PinError.setVisible(false);
        
        channel_array = null;
        channel_array = fnConverToChannelArray(objchanel);
        
        setBounds(20, 20, nImageWidth, nImageHeight);
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {
        
        jlabel_channelNum = new javax.swing.JLabel();
        jlabel_wheeler = new javax.swing.JLabel();
        jlabel_settings = new javax.swing.JLabel();
        jLabel_PinError = new javax.swing.JLabel();
        
        setBackground(new java.awt.Color(255, 255, 255));
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setMinimumSize(new java.awt.Dimension(120, 120));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(120, 120));
        setLayout(null);
        
        jlabel_channelNum.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jlabel_channelNum.setHorizontalAlignment(SwingConstants.CENTER);
        jlabel_channelNum.setText("0");
        jlabel_channelNum.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
        add(jlabel_channelNum);
        jlabel_channelNum.setBounds(23, 37, 45, 20);
        
        jlabel_wheeler.setIcon(new ImageIcon(getClass().getResource("/resources/wheeler.png"))); // NOI18N
        jlabel_wheeler.setPreferredSize(new java.awt.Dimension(60, 60));
        add(jlabel_wheeler);
        jlabel_wheeler.setBounds(3, 2, 90, 90);
        
        jlabel_settings.setIcon(new ImageIcon(getClass().getResource("/resources/settings.png")));
        jlabel_settings.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jlabel_settings.addMouseListener(new MouseAdapter() {
            
            @Override
            public void mouseClicked(MouseEvent evt) {
                
                jlabel_settingsMouseClicked(evt);
            }
        });
        add(jlabel_settings);
        jlabel_settings.setBounds(92, 20, 20, 20);
        
        // The warning icon sits at the lower right; its tooltip says which X/Y line needs a valid
        // signal.
        jLabel_PinError.setIcon(new ImageIcon(getClass().getResource("/resources/Yellow_Warning.png"))); // NOI18N
        jLabel_PinError.setToolTipText("X/Y line must be assigned to a valid signal");
        add(jLabel_PinError);
        jLabel_PinError.setBounds(80, 70, 30, 20);
    }
    
    /**
     * Passes "WHEEL", the current channel count, the interface's minimum wheel channel count and
     * the active manager's free channel count to the dialog.
     */
    private void jlabel_settingsMouseClicked(MouseEvent evt) {
        
        DeviceSettingsDialog obj = new DeviceSettingsDialog(null, true,
                this, "WHEEL", channel_array.length, SensorPanelInterface.nWheel_Channel_Min_value, MainView.fngetChannelManger().getAvailableNumberOfChannels());
        obj.setLocationRelativeTo(this);
        obj.setVisible(true);
        
    }
    
    /**
     * Besides enabling the icon, selection moves it from (3,2) at 90×90 to (0,0) at 91×91, so a
     * selected wheel appears slightly larger and shifted toward the corner.
     */
    @Override
    public void fnShowSelectionStatus(boolean bStatus) {
        
        jlabel_wheeler.setEnabled(bStatus);
        
        if (bStatus) {
            jlabel_wheeler.setBounds(0, 0, 91, 91);
        } else {
            jlabel_wheeler.setBounds(3, 2, 90, 90);
        }
        
        jlabel_settings.setVisible(bStatus);
        
    }
    
    /**
     * Switches both icons as a pair, so the low-power look holds in either selection state.
     */
    @Override
    public void setLowpowerStatus(boolean bLStatus) {
        
        if (bLStatus) {
            jlabel_wheeler.setIcon(icons.get("selectedL"));
            jlabel_wheeler.setDisabledIcon(icons.get("normalL"));
        } else {
            jlabel_wheeler.setIcon(icons.get("selected"));
            jlabel_wheeler.setDisabledIcon(icons.get("normal"));
        }
    }
    
    @Override
    public boolean isLowpower() {
        return isLowpower(jlabel_wheeler);
    }
    
    @Override
    public void highlight(boolean enable) {
        highlight(enable, jlabel_wheeler, icons);
    }
    
    @Override
    public boolean fnGetSelectionStatus() {
        return jlabel_wheeler.isEnabled();
    }
    
    /**
     * Example: ID 1 with 3 channels gives "wheel 1", "Sensor Id: wheel 1" and the label "1(3)".
     * The channel array must be set first, because its length is read here.
     */
    @Override
    public void fnUpdateDevice_GraphicsData(int nDeviceID) {
        nWheel_ID = nDeviceID;
        szWheelName = "wheel " + nWheel_ID;
        szSensor_ID = "Sensor Id: " + szWheelName;
        jlabel_channelNum.setText(String.valueOf(nWheel_ID)+"("+channel_array.length+")");
    }

    /**
     * Example: 3 gives "scroller 3", stored in lhm_Slider_wheel_SymbolID with the value 3. Until
     * this runs, fngetScrollerID returns null.
     */
    public void fnUpdateScrollerID(int nScrollerID) {
        szScrollerID = "scroller " + nScrollerID;
        lhm_Slider_wheel_SymbolID.put(szScrollerID, nScrollerID);
    }
    
    @Override
    public String fngetDeviceName() {
        return szWheelName;
    }
    
    /**
     * Controls only the warning icon's visibility.
     */
    @Override
    public void fnSetPinSelectionErrorStatus(boolean bStatus) {
        jLabel_PinError.setVisible(bStatus);
    }

    @Override
    public int fngetDeviceID() {
        return nWheel_ID;
    }

    @Override
    public Channel[] fngetCofniguredChannelsList() {
        return channel_array;
    }

    @Override
    public String fngetSensorID() {
        return szSensor_ID;
    }
    
    @Override
    public Rectangle fngetBounds() {
        return getBounds();
    }

    @Override
    public String fngetDeviceType() {
        return szDevice_Type;
    }

    private javax.swing.JLabel jLabel_PinError;
    private javax.swing.JLabel jlabel_channelNum;
    private javax.swing.JLabel jlabel_settings;
    private javax.swing.JLabel jlabel_wheeler;

    /**
     * Replaces the channel array and refreshes the count label, keeping the current wheel ID.
     */
    @Override
    public void fnUpdateDevice_ChannelArray(Channel[] channelArray) {
        channel_array = null;
        channel_array = channelArray;
        jlabel_channelNum.setText(String.valueOf(nWheel_ID)+"("+channel_array.length+")");
    }

    @Override
    public String fngetScrollerID() {
       return szScrollerID;
    }
}
