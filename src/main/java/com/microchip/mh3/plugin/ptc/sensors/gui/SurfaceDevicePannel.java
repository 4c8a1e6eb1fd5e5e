/*
 * A Swing panel that stands for one surface sensor: a drop icon, a label showing the sensor ID and
 * channel count, and a settings gear that opens DeviceSettingsDialog_Surface. The panel's channel
 * array is split by position, with the first nVerticalChannelsCount entries treated as vertical
 * channels and the rest as horizontal ones. Two insertion-ordered maps hold the pin index that
 * each vertical channel has on Y and each horizontal channel has on X.
 * fnSurface_UpdateChannelAndPinData rebuilds these maps from whichever channel manager MainView
 * reports. In mutual mode it then rebuilds the X×Y pin combinations and rewrites the other-axis
 * pin of every channel.
 */
package com.microchip.mh3.plugin.ptc.sensors.gui;

import com.microchip.mh3.plugin.ptc.sensors.Channel;
import com.microchip.mh3.plugin.ptc.sensors.MutualCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.SelfCapChannelManager;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class SurfaceDevicePannel extends javax.swing.JPanel implements SensorPanelInterface {

    boolean bShowCircle = false;
    public String szSensor_ID, szSurfaceName;
    public int nSurface_ID;
    /**
     * Returned by fngetDeviceType as this panel's device type string.
     */
    public String szDevice_Type = "surface";

    /**
     * Position matters: indices below nVerticalChannelsCount are vertical channels and the rest
     * are horizontal, as fnGetVerticalChannels_Surface and fnGetHorizontalChannels_Surface rely
     * on.
     */
    Channel[] channel_array;

    /**
     * The width of 145 leaves room for the 20-pixel gear placed at x=125, just right of the
     * 125-wide surface icon.
     */
    int nImageWidth = 145,nImageHeight = 125;

    /**
     * Set together by fnUpdateHorizontalAndVerticalChannels_Count; their sum has to match the
     * channel array length for the split getters to fit.
     */
    public int nHorizontalChannelsCount, nVerticalChannelsCount;
    
    public int nSurfaceGestureIndex = 0;
    /**
     * Maps channel ID to X pin index. Insertion order matters, because
     * fnChangeOtherAxis_UnAssignedPin_To_Assigned_Surface_Mutual takes the first stored value as
     * the shared X pin.
     */
    public LinkedHashMap<Integer, Integer> lhs_Horizontal_Channels = new LinkedHashMap<>();
    public LinkedHashMap<Integer, Integer> lhs_Vertical_Channels = new LinkedHashMap<>();

    
    /**
     * One static icon set is shared by every surface panel; the "L" keys are the low-power
     * variants. The resource paths start with "/", so they resolve from the classpath root
     * whatever class loads them.
     */
    static Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>(){{
        put("normal", new ImageIcon(ButtonDevicePannel.class.getResource("/resources/Surrface_Drop.png"),"normal"));
        put("normalL", new ImageIcon(ButtonDevicePannel.class.getResource("/resources/SurrfaceL_Drop.png"),"low"));
        put("selected", new ImageIcon(ButtonDevicePannel.class.getResource("/resources/Surrface _Drop_Selection.png"),"normal"));
        put("selectedL", new ImageIcon(ButtonDevicePannel.class.getResource("/resources/SurrfaceL _Drop_Selection.png"),"low"));
        put("highlight", new ImageIcon(ButtonDevicePannel.class.getResource("/resources/Surrface_Drop_highlight.png"),"highlight"));
    }};
    
    /**
     * initComponents has to run first because it creates the labels used below. The enabled icon
     * is the "selected" image and the disabled icon is the "normal" one, so the label's enabled
     * flag doubles as the selection display; the panel starts deselected.
     */
    public SurfaceDevicePannel(List<Channel> objchanel) {

        initComponents();
        jlabel_surface.setIcon(icons.get("selected"));
        jlabel_surface.setDisabledIcon(icons.get("normal"));

        fnShowSelectionStatus(false);

        channel_array = null;
        channel_array = fnConverToChannelArray(objchanel);
        
        setBounds(20, 20, nImageWidth, nImageHeight);
    }
    
   
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jlabel_SurfaceCount = new javax.swing.JLabel();
        jlabel_surface = new javax.swing.JLabel();
        jlabel_settings = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setMinimumSize(new java.awt.Dimension(120, 120));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(120, 120));
        // With a null layout, each child is placed only by its own setBounds call.
        setLayout(null);

        jlabel_SurfaceCount.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jlabel_SurfaceCount.setHorizontalAlignment(SwingConstants.CENTER);
        jlabel_SurfaceCount.setText("0");
        jlabel_SurfaceCount.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
        add(jlabel_SurfaceCount);
        jlabel_SurfaceCount.setBounds(40, 50, 45, 20);

        // This icon is only a placeholder: the constructor replaces it with the shared
        // "selected"/"normal" pair straight after initComponents returns.
        jlabel_surface.setIcon(new ImageIcon(getClass().getResource("/resources/Surrface_Drop.png")));
        add(jlabel_surface);
        jlabel_surface.setBounds(0, 0, 125, 125);

        jlabel_settings.setIcon(new ImageIcon(getClass().getResource("/resources/settings.png")));
        jlabel_settings.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jlabel_settings.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {

                jlabel_settingsMouseClicked(evt);
            }

        });
        add(jlabel_settings);
        jlabel_settings.setBounds(125, 0, 20, 20);
    }

    /**
     * Hands the dialog the current horizontal and vertical counts, the interface's minimum surface
     * channel count, and how many channels the active manager still has free.
     */
    private void jlabel_settingsMouseClicked(MouseEvent evt) {

        DeviceSettingsDialog_Surface obj = new DeviceSettingsDialog_Surface(null,
                true, this,nHorizontalChannelsCount,nVerticalChannelsCount, SensorPanelInterface.nSurface_Channel_Min_Value, MainView.fngetChannelManger().getAvailableNumberOfChannels());
        obj.setLocationRelativeTo(this);
        obj.setVisible(true);

    }

    /**
     * The selection state is stored as the icon label's enabled flag, which fnGetSelectionStatus
     * reads back; the gear appears only while the panel is selected.
     */
    @Override
    public void fnShowSelectionStatus(boolean bStatus) {

        jlabel_surface.setEnabled(bStatus);
        jlabel_settings.setVisible(bStatus);
    }

    /**
     * Swaps both the enabled and disabled icons together, so the low-power look applies whether or
     * not the panel is selected.
     */
    @Override
    public void setLowpowerStatus(boolean bLStatus) {

        if (bLStatus) {
            jlabel_surface.setIcon(icons.get("selectedL"));
            jlabel_surface.setDisabledIcon(icons.get("normalL"));
        } else {
            jlabel_surface.setIcon(icons.get("selected"));
            jlabel_surface.setDisabledIcon(icons.get("normal"));
        }
    }
    
    @Override
    public boolean isLowpower() {
        return isLowpower(jlabel_surface);
    }
    
    @Override
    public void highlight(boolean enable) {
        highlight(enable, jlabel_surface, icons);
    }

    /**
     * Clears only the two pin maps; the channel array and the channel manager's pin data stay as
     * they are.
     */
    public void fnClearChannels() {

        lhs_Horizontal_Channels.clear();
        lhs_Vertical_Channels.clear();
    }
    
    /**
     * Scans X indices from 0 upward and claims the first one fnCheckIs_X_PinConfigured rejects as
     * used, recording it for nChannelID. Only x is filled, so a hit returns (i, -1) and no free
     * pin returns (-1, -1). Example: horizontal pins {0, 1} and nX_lenght 4 give (2, -1) if pin 2
     * is free elsewhere.
     */
    public Point fngetSurface_X_PIN(int nX_lenght, int nChannelID) {
        Point point = new Point(-1, -1);
        for (int i = 0; i < nX_lenght; i++) {
            if (!fnCheckIs_X_PinConfigured(i)) {
                point.x = i;
                lhs_Horizontal_Channels.put(nChannelID, i);
                return point;
            }
        }
        return point;
    }
    
    /**
     * Y-axis counterpart of fngetSurface_X_PIN: it returns (-1, i) for the first free Y index, or
     * (-1, -1) if none is free.
     */
    public Point fngetSuface_Y_PIN(int nY_lenght, int nChannelID) {
        Point point = new Point(-1, -1);

        for (int i = 0; i < nY_lenght; i++) {
            if (!fnCheckIs_Y_PinConfigured(i)) {
                point.y = i;

                lhs_Vertical_Channels.put(nChannelID, i);
                return point;
            }
        }
        return point;
    }

    
    /**
     * An X index counts as taken in three cases, checked in order with an early return. First,
     * this surface already uses it horizontally. Second, lhm_common_pin_int maps it to a pin this
     * surface already uses vertically. Third, the mutual manager reports some (nX, Y) pair, with Y
     * one of this surface's vertical pins, as configured outside the surface list.
     */
    private boolean fnCheckIs_X_PinConfigured(int nX) {
        
        if (lhs_Horizontal_Channels.containsValue(nX)) {
            return true;
        }
        if (MutualCapChannelManager.getInstance().lhm_common_pin_int.containsKey(nX)) {
            if (lhs_Vertical_Channels.containsValue(MutualCapChannelManager.getInstance().lhm_common_pin_int.get(nX))) {
                return true;
            }
        }

        Point point = new Point();
        for (Integer Y : lhs_Vertical_Channels.values()) {
            point.y = Y;
            point.x = nX;
            if (MutualCapChannelManager.getInstance().fnCheckForConfigured_AllPinsData_Without_Surface_List_Mutual(point)) {
                return true;
            }
        }

        return false;
    }
    
        /**
         * A Y index counts as taken in three cases. First, this surface already uses it
         * vertically. Second, its common-pin X index is one of this surface's horizontal pins.
         * Third, any channel in the mutual manager's pin data has it as its Y, and that includes
         * this surface's own channels.
         */
        private boolean fnCheckIs_Y_PinConfigured(int nY) {

        if (lhs_Vertical_Channels.containsValue(nY)) {
            return true;
        }        
        if (lhs_Horizontal_Channels.containsValue(MutualCapChannelManager.getInstance().fngetCommonPin_X_Index(nY))) {
            return true;
        }

        for (Point point : MutualCapChannelManager.getInstance().fngetPINData().values()) {
            if (point.y == nY) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns every X index below nXMaxLength, skipping those in grayColorList, for which at least
     * one pairing with this surface's vertical pins is reported configured. The inner break keeps
     * each index in the list only once.
     */
    public ArrayList<Integer> fngetNonConfigurableX_Values_Surface_Mutual(int nXMaxLength, ArrayList<Integer> grayColorList) {

        ArrayList<Integer> array_X_List = new ArrayList<>();
        Point point = new Point(-1, -1);

        for (int i = 0; i < nXMaxLength; i++) {
            if (grayColorList.contains(i)) {
                continue;
            }
            point.x = i;
            for (Integer objY : lhs_Vertical_Channels.values()) {
                point.y = objY;
                if (MutualCapChannelManager.getInstance().fnCheckForConfigured_AllPinsData_Mutual(point)) {
                    array_X_List.add(i);
                    break;
                }
            }
        }
        return array_X_List;
    }

    /**
     * Mirror of the X version: it pairs each candidate Y with this surface's horizontal pins.
     */
    public ArrayList<Integer> fngetNonConfigurableY_Values_Surface_Mutual(int nYMaxLength, ArrayList<Integer> grayColorList) {

        ArrayList<Integer> array_Y_List = new ArrayList<>();
        Point point = new Point(-1, -1);

        for (int i = 0; i < nYMaxLength; i++) {
            if (grayColorList.contains(i)) {
                continue;
            }
            point.y = i;
            for (Integer objX : lhs_Horizontal_Channels.values()) {
                point.x = objX;

                if (MutualCapChannelManager.getInstance().fnCheckForConfigured_AllPinsData_Mutual(point)) {
                    array_Y_List.add(i);
                    break;
                }
            }
        }
        return array_Y_List;
    }

    
    
    /**
     * Both maps are emptied first. If the channel manager is neither mutual nor self, they
     * therefore stay empty.
     */
    public void fnSurface_UpdateChannelAndPinData(Channel[] channel_arraChannels) {

        lhs_Vertical_Channels.clear();
        lhs_Horizontal_Channels.clear();

        if (MainView.fngetChannelManger() instanceof MutualCapChannelManager) {
            fnSurface_StoreChannelAndPinValues_Mutual(channel_arraChannels);
        } else if (MainView.fngetChannelManger() instanceof SelfCapChannelManager) {

            fnSurface_StoreChannelAndPinValues_Self(channel_arraChannels);
        }
    }
    
  
    /**
     * In self mode both halves read their pin from the Y-pin table keyed by channel ID, so
     * horizontal entries hold Y-pin values too. Nothing is written back to the manager.
     */
    public void fnSurface_StoreChannelAndPinValues_Self(Channel[] channel_arraChannels) {

        for (int i = 0; i < nVerticalChannelsCount; i++) {
            lhs_Vertical_Channels.put(channel_arraChannels[i].fngetChannelID(),
                    SelfCapChannelManager.getInstance().fngetYPinObject().get(channel_arraChannels[i].fngetChannelID()));
        }

        for (int i = nVerticalChannelsCount; i < channel_arraChannels.length; i++) {
            lhs_Horizontal_Channels.put(channel_arraChannels[i].fngetChannelID(),
                    SelfCapChannelManager.getInstance().fngetYPinObject().get(channel_arraChannels[i].fngetChannelID()));
        }
    }
    
    /**
     * Vertical channels keep the .y of their pin Point and horizontal ones keep the .x. The
     * combination list and the other-axis rewrite then run only in this mutual path.
     */
    private void fnSurface_StoreChannelAndPinValues_Mutual(Channel[] channel_arrayChannels) {

        for (int i = 0; i < nVerticalChannelsCount; i++) {

            lhs_Vertical_Channels.put(channel_arrayChannels[i].fngetChannelID(),
                    MutualCapChannelManager.getInstance().fngetPINData().get(channel_arrayChannels[i].fngetChannelID()).y);
        }

        for (int i = nVerticalChannelsCount; i < channel_arrayChannels.length; i++) {
            lhs_Horizontal_Channels.put(channel_arrayChannels[i].fngetChannelID(),
                    MutualCapChannelManager.getInstance().fngetPINData().get(channel_arrayChannels[i].fngetChannelID()).x);
        }

        fnSurface_UpdatePinCombinations_Mutual();
    }
    
    /**
     * Builds the cross product in map order, X outer and Y inner. Example: X pins {2, 3} and Y
     * pins {5} give (2,5), (3,5).
     */
    public void fnSurface_UpdatePinCombinations_Mutual() {

        array_Surface_Pin_Combinations_mutual.clear();

        for (Integer X : lhs_Horizontal_Channels.values()) {
            for (Integer Y : lhs_Vertical_Channels.values()) {
                array_Surface_Pin_Combinations_mutual.add(new Point(X, Y));
            }
        }

        fnChangeOtherAxis_UnAssignedPin_To_Assigned_Surface_Mutual();
    }

    // Vertical channels take the first horizontal pin as their X, horizontal channels the first vertical pin as their Y
    private void fnChangeOtherAxis_UnAssignedPin_To_Assigned_Surface_Mutual() {

        Channel[] channel_Vertical = fnGetVerticalChannels_Surface();
        ArrayList<Integer> pin_list = new ArrayList<>(lhs_Horizontal_Channels.values());
        int X_index = pin_list.get(0);
        for (Channel channel : channel_Vertical) {
            if (channel != null) {
                Point point = MutualCapChannelManager.getInstance().fngetPINData().get(channel.fngetChannelID());
                point.x = X_index;
                MutualCapChannelManager.getInstance().fnSetMutualPINSymbol(channel.fngetChannelID(), point);
            }
        }

        Channel[] channel_horizontal = fnGetHorizontalChannels_Surface();
        pin_list = new ArrayList<>(lhs_Vertical_Channels.values());
        int Y_index = pin_list.get(0);
        for (Channel channel : channel_horizontal) {
            if (channel != null) {
                Point point = MutualCapChannelManager.getInstance().fngetPINData().get(channel.fngetChannelID());
                point.y = Y_index;
                MutualCapChannelManager.getInstance().fnSetMutualPINSymbol(channel.fngetChannelID(), point);
            }
        }
    }
    
    /**
     * Copies the leading nVerticalChannelsCount entries; the channel array has to hold at least
     * that many.
     */
    public Channel[] fnGetVerticalChannels_Surface() {

        Channel[] channel_Vertical = new Channel[nVerticalChannelsCount];
        Channel[] parentChannel = fngetCofniguredChannelsList();
        for (int i = 0; i < nVerticalChannelsCount; i++) {
            channel_Vertical[i] = parentChannel[i];
        }

        return channel_Vertical;
    }

    /**
     * Copies everything from nVerticalChannelsCount to the end into an array of
     * nHorizontalChannelsCount slots. If the tail is longer than that count, the array index goes
     * out of range.
     */
    public Channel[] fnGetHorizontalChannels_Surface() {

        Channel[] channel_Horizontal = new Channel[nHorizontalChannelsCount];

        int j = 0;
        int nStartIndex = nVerticalChannelsCount;

        Channel[] parentChannel = fngetCofniguredChannelsList();
        for (int i = nStartIndex; i < parentChannel.length; i++) {
            channel_Horizontal[j++] = parentChannel[i];
        }

        return channel_Horizontal;
    }

    /**
     * The argument order is horizontal count (X) first, then vertical count (Y).
     */
    public void fnUpdateHorizontalAndVerticalChannels_Count(int nX, int nY) {
        nHorizontalChannelsCount = nX;
        nVerticalChannelsCount = nY;

    }

    public void fnUpdateGestureIndex(int nIndex) {
        nSurfaceGestureIndex = nIndex;
    }

    @Override
    public boolean fnGetSelectionStatus() {
        return jlabel_surface.isEnabled();
    }

    /**
     * Example: ID 2 with 6 channels gives the name "surface 2", the sensor ID "Sensor Id: surface
     * 2" and the label "2(6)". The channel array must already be set, because its length is read
     * here.
     */
    @Override
    public void fnUpdateDevice_GraphicsData(int nDeviceID) {
        nSurface_ID = nDeviceID;
        szSurfaceName = "surface " + nSurface_ID;
        szSensor_ID = "Sensor Id: " + szSurfaceName;
        jlabel_SurfaceCount.setText(String.valueOf(nSurface_ID) + "(" + channel_array.length + ")");
    }

    @Override
    public String fngetDeviceName() {
        return szSurfaceName;
    }

    /**
     * Surface panels have no pin-error indicator, so this call has no effect.
     */
    @Override
    public void fnSetPinSelectionErrorStatus(boolean bStatus) {

    }

    @Override
    public int fngetDeviceID() {
        return nSurface_ID;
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

    private javax.swing.JLabel jlabel_SurfaceCount;
    private javax.swing.JLabel jlabel_settings;
    private javax.swing.JLabel jlabel_surface;

    /**
     * Replaces the channel array and refreshes the count label while keeping the current surface
     * ID.
     */
    @Override
    public void fnUpdateDevice_ChannelArray(Channel[] channelArray) {
        channel_array = null;
        channel_array = channelArray;
        jlabel_SurfaceCount.setText(String.valueOf(nSurface_ID) + "(" + channel_array.length + ")");
    }

    /**
     * Surface panels carry no scroller ID.
     */
    @Override
    public String fngetScrollerID() {
        return null;
    }
}
