/*
 * A Swing panel that draws one button sensor bound to a single Channel: an icon, its number, and a
 * warning mark for a failed pin assignment. Selection is stored as the enabled state of the icon
 * label. When enabled, the label shows its selected icon at 64 pixels; when disabled, it shows its
 * disabled icon at 60 pixels. Low-power mode swaps that icon pair for the "L" images.
 * fnUpdateDevice_GraphicsData sets the number, name and sensor ID text.
 */
package com.microchip.mh3.plugin.ptc.sensors.gui;

import com.microchip.mh3.plugin.ptc.sensors.Channel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ButtonDevicePannel extends JPanel implements SensorPanelInterface{

    boolean bShowCircle=false;
    public String szSensor_ID;
    public  int nButton_ID;
    public String szButtonName;
    public  String szDevice_Type = "b";
    int nImageWidth=80;
    int nImageHeight=80;
    Channel[] channel_array=new Channel[1];
    /**
     * Icons are loaded once for the class and shared by every button panel.
     */
    static Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();
    static{
        icons.put("normal", new ImageIcon(ButtonDevicePannel.class.getResource("/resources/button.png"),"normal"));
        icons.put("normalL", new ImageIcon(ButtonDevicePannel.class.getResource("/resources/buttonL.png"),"low"));
        icons.put("selected", new ImageIcon(ButtonDevicePannel.class.getResource("/resources/button_selection.png"),"normal"));
        icons.put("selectedL", new ImageIcon(ButtonDevicePannel.class.getResource("/resources/buttonL_selection.png"),"low"));
        icons.put("highlight", new ImageIcon(ButtonDevicePannel.class.getResource("/resources/button_highlight.png"),"highlight"));
    }
    public ButtonDevicePannel(Channel channel) {
        initComponents();
        channel_array[0]=channel;
        // The enabled icon is the selection image and the disabled icon is the plain image, so the
        // fnShowSelectionStatus(false) call that follows shows the unselected look.
        jLabel1_button.setIcon(icons.get("selected"));
        jLabel1_button.setDisabledIcon(icons.get("normal"));
        fnShowSelectionStatus(false);
        jLabel_PinError.setVisible(false);
        // The panel starts at 20,20 with the 80x80 image size, which replaces the 120x120
        // preferred size set in initComponents.
        setBounds(20, 20, nImageWidth, nImageHeight);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel2_buttonNum = new JLabel();
        jLabel1_button = new JLabel();
        jLabel_PinError = new JLabel();

        setBackground(new Color(255, 255, 255));
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setMinimumSize(new Dimension(120, 120));
        setOpaque(false);
        setPreferredSize(new Dimension(120, 120));
        // With a null layout, every child label is placed by its explicit setBounds call.
        setLayout(null);

        jLabel2_buttonNum.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel2_buttonNum.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2_buttonNum.setText("0");
        jLabel2_buttonNum.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        add(jLabel2_buttonNum);
        jLabel2_buttonNum.setBounds(9, 23, 45, 20);

        // The constructor replaces this icon with the shared icon pair.
        jLabel1_button.setIcon(new ImageIcon(getClass().getResource("/resources/button.png"))); // NOI18N
        jLabel1_button.setPreferredSize(new Dimension(60, 60));
        add(jLabel1_button);
        jLabel1_button.setBounds(1, 1, 60, 60);

        jLabel_PinError.setIcon(new ImageIcon(getClass().getResource("/resources/Yellow_Warning.png"))); // NOI18N
        jLabel_PinError.setToolTipText("X/Y line must be assigned to a valid signal");
        add(jLabel_PinError);
        jLabel_PinError.setBounds(50, 50, 30, 20);
    }// </editor-fold>

    private JLabel jLabel1_button;
    private JLabel jLabel2_buttonNum;
    private JLabel jLabel_PinError;

    @Override
    public void fnShowSelectionStatus(boolean bStatus) {
        jLabel1_button.setEnabled(bStatus);
        if(bStatus){
            // Selecting enlarges the icon from 60 to 64 pixels and moves it to the origin.
            jLabel1_button.setBounds(0,0,64,64);
        }
        else{
            jLabel1_button.setBounds(1,1,60,60);
        }
    }

    @Override
    public void setLowpowerStatus(boolean bLStatus) {
        // Both icons are swapped together, so selection still shows correctly in low-power mode.
        if(bLStatus) {        
            jLabel1_button.setIcon(icons.get("selectedL"));        
            jLabel1_button.setDisabledIcon(icons.get("normalL"));    
        }else{   
            jLabel1_button.setIcon(icons.get("selected"));        
            jLabel1_button.setDisabledIcon(icons.get("normal"));
        }
    }

    @Override
    public boolean isLowpower() {
        return isLowpower(jLabel1_button);
    }

    @Override
    public void highlight(boolean enable) {
        highlight(enable, jLabel1_button, icons);
    }

    @Override
    public boolean fnGetSelectionStatus() {
       // The selection state is read back from the label's enabled state; there is no separate
       // field.
       return jLabel1_button.isEnabled();
    }

    @Override
    public void fnUpdateDevice_GraphicsData(int nButtonCount ) {
       // A count of 3 gives the name "button 3", the sensor ID "Sensor Id: button 3", and the
       // label text "3".
       nButton_ID=nButtonCount;
       szButtonName="button "+nButton_ID;
       szSensor_ID ="Sensor Id: "+szButtonName; 

       jLabel2_buttonNum.setText(nButton_ID+"");
    }

    @Override
    public String fngetDeviceName() {
      return szButtonName;
    }

    @Override
    public int fngetDeviceID() {
        return nButton_ID;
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

     @Override
    public void fnUpdateDevice_ChannelArray(Channel[] channelArray) {
       // Keeps the caller's array reference as given, so later changes to that array show up here.
       channel_array=null;
       channel_array=channelArray;
    }

    @Override
    public String fngetScrollerID() {
      // Buttons have no scroller, so this returns null.
      return null;
    }

    @Override
    public void fnSetPinSelectionErrorStatus(boolean bStatus) {
       // Shows or hides the warning icon; fnAutoAssignPin clears it before reassigning pins.
       jLabel_PinError.setVisible(bStatus);
    }
    
}
