/*
 * Keeps a single shared instance that tracks mutual-capacitance channels and the X/Y pin pair
 * chosen for each. At construction it reads the X and Y pin option lists, matches options that
 * appear on both axes, splits those shared options between the two axes and builds every X-by-Y
 * pair as a candidate. Acquiring channels fills free slots of objChannels, picks the first
 * candidate pair not used by another channel or by surface sensors, writes it to the channel's X
 * and Y symbols and records it in lhm_Pin_Mutal. fnCreateChannelObject must run before acquiring,
 * since it allocates objChannels.
 */
package com.microchip.mh3.plugin.ptc.sensors;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.sensors.gui.LumpSensorPannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.SensorPanelInterface;
import com.microchip.mh3.plugin.ptc.sensors.gui.SurfaceDevicePannel;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MutualCapChannelManager implements ChannelManager {

    /**
     * Slot index equals channel ID and null means free; stays null until fnCreateChannelObject
     * runs.
     */
    Channel[] objChannels;
    private final int totalNumberOfChannels;
    private int occupiedNumberOfChannels = 0;
    private int availableNumberOfChannels;
    private static MutualCapChannelManager instance;
    ConfigurationDatabase dB = Database.get();
    /**
     * Channel ID to the (X option index, Y option index) pair assigned; taken pairs are found with
     * containsValue, which compares Points by coordinates.
     */
    LinkedHashMap<Integer, Point> lhm_Pin_Mutal = new LinkedHashMap<>();
    public String[] sz_xvalues;
    public String[] sz_yvalues;
    public String x_ID = "";
    public String y_ID = "";
    /**
     * X option index to Y option index for options whose third space-separated word matches.
     */
    public LinkedHashMap<Integer, Integer> lhm_common_pin_int = new LinkedHashMap<>();
    /**
     * Indices of X and Y options used to build candidates; each shared entry is added to one list
     * or the other.
     */
    public ArrayList<Integer> array_Default_X_Axis_list = new ArrayList<>();
    public ArrayList<Integer> array_Default_Y_Axis_list = new ArrayList<>();
    /**
     * Every (x, y) pair of the two axis lists in Y-major order, rebuilt whenever the lists change.
     */
    Point[] point_all_possible;

    private MutualCapChannelManager() {

        // channels are reserved when a lump configuration exists
        Integer lumpRestriction = 0;
        if(TouchDatabaseAgent.getInstance().getSymbolByID("LUMP_CONFIG") != null)
            lumpRestriction = 16;

        this.totalNumberOfChannels = SymbolsCollection.getInstance().fngetMax_ChannelCount_Mutual() - lumpRestriction;
        x_ID = SymbolsCollection.getInstance().fngetMutual_X_ID();
        y_ID = SymbolsCollection.getInstance().fngetMutual_Y_ID();
        // Option lists are read from channel 0's symbols and used for every channel.
        sz_xvalues = SymbolsCollection.getInstance().fngetSymbolValues_Array(x_ID + 0);
        sz_yvalues = SymbolsCollection.getInstance().fngetSymbolValues_Array(y_ID + 0);
        // Order matters: the axis lists must be built before the candidate pairs that read them.
        fnUpdateDefault_X_Y_Axis_Index_List();
        fnCreateAllPossibleComboPins();

    }

    public static MutualCapChannelManager getInstance() {
        if (instance == null) {
            instance = new MutualCapChannelManager();
        }

        return instance;
    }

    /**
     * The next getInstance call then rebuilds all lists from the current symbols.
     */
    public static void fnSetInstanceToNull() {
        instance = null;
    }

    @Override
    public List<Channel> acquireChannels(int nChannelCount) {

        List<Channel> acquiredchannels = new ArrayList<>();

        for (int i = 0; i < nChannelCount; i++) {
            // Each channel takes the lowest null slot; e.g. with slots 0 and 2 occupied, two
            // acquisitions take 1 and then 3.
            int nChannelID = fngetFreeChannel();
            objChannels[nChannelID] = new Channel(nChannelID);
            fnSetMutual_PIN_Default(nChannelID);
            acquiredchannels.add(objChannels[nChannelID]);

            fnIncrementOccupiedNumberOfChannels();
        }

        return acquiredchannels;
    }

    @Override
    public List<Channel> acquireChannels_ReOpen(int nCount, int nStartID) {
        List<Channel> acquiredchannels = new ArrayList<>();
        for (int i = 0; i < nCount; i++) {
            objChannels[nStartID] = new Channel(nStartID);
            fnSetMutual_PIN_ReOpen(nStartID);
            acquiredchannels.add(objChannels[nStartID]);
            fnIncrementOccupiedNumberOfChannels();
            nStartID++;
        }
        return acquiredchannels;
    }

    public String[] fnReturnX_PinArray() {
        return sz_xvalues;
    }

    public String[] fnReturnY_PinArray() {
        return sz_yvalues;
    }

    private int fngetFreeChannel() {
        for (int i = 0; i < objChannels.length; i++) {
            if (objChannels[i] == null) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getTotalNumberOfChannels() {
        return totalNumberOfChannels;
    }

    @Override
    public int getOccupiedNumberOfChannels() {
        return occupiedNumberOfChannels;
    }

    public void fnSetMutual_PIN_Default(int nChannelID) {
        fnSetMutualPINSymbol(nChannelID, fngetFreePin());
    }

    public void fnSetMutual_PIN_ReOpen(int nCHannelID) {
        // Unlike the default path, nothing is written back to the symbols; only lhm_Pin_Mutal is
        // updated.
        Point point = fngetMutualYPIN(nCHannelID);
        lhm_Pin_Mutal.put(nCHannelID, point);
    }

    public void fnSetMutualPINSymbol(int nChannelID, Point pin) {
        KeyValueSetSymbol Pin_x = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, x_ID + nChannelID);
        KeyValueSetSymbol Pin_y = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, y_ID + nChannelID);
        // If either symbol is missing, nothing is set and the map is not updated.
        if ((Pin_x != null) && (Pin_y != null)) {
            Pin_x.setUserValue(pin.x);
            Pin_y.setUserValue(pin.y);
            fnUpdatePin_JavaObject(nChannelID, pin);

        }
    }

    private Point fngetMutualYPIN(int nChannelID) {
        Point point = new Point();
        point.x = ((Integer) dB.getComponentManager().getSymbolValue(null, MainView.COMPONENT_ID, x_ID + nChannelID)).intValue();
        point.y = ((Integer) dB.getComponentManager().getSymbolValue(null, MainView.COMPONENT_ID, y_ID + nChannelID)).intValue();
        return point;
    }
    
    /**
     * Copies the coordinates instead of storing point_temp, so a candidate Point from
     * point_all_possible is never put into the map or changed through it.
     */
    private void fnUpdatePin_JavaObject(int nChanelID, Point point_temp) {
        Point point;
        if (lhm_Pin_Mutal.containsKey(nChanelID)) {
            point = lhm_Pin_Mutal.get(nChanelID);
        } else {
            point = new Point();
        }
        point.x = point_temp.x;
        point.y = point_temp.y;
        lhm_Pin_Mutal.put(nChanelID, point);
    }

    /**
     * Frees the pair for reuse and clears both pin symbols; the channel slot and counters are
     * untouched.
     */
    public void fnReleseAvailablePIN(int nChannelID) {
        lhm_Pin_Mutal.remove(nChannelID);
        fnClearPinSymbol(nChannelID);

    }

    private Point fngetFreePin() {

        return fngetAvaialblePin();

    }

    /**
     * Returns the first candidate not yet taken; e.g. X list [0,1] and Y list [3,4] are tried as
     * (0,3), (1,3), (0,4), (1,4). When all are taken, (0,0) is returned.
     */
    public Point fngetAvaialblePin() {
        Point point = new Point(0, 0);

        for (Point temp : point_all_possible) {

            if (!fnCheckForConfigured_AllPinsData_Mutual(temp)) {

                return temp;
            }
        }
        return point;
    }

    /**
     * Reverse lookup: returns the X index paired with Y index nYPin in insertion order, or -1 when
     * that Y option has no X match.
     */
    public int fngetCommonPin_X_Index(int nYPin) {
        for (Map.Entry<Integer, Integer> lmh : lhm_common_pin_int.entrySet()) {
            if (nYPin == Integer.valueOf(lmh.getValue())) {
                return (int) lmh.getKey();
            }
        }
        return -1;
    }

    private void fnUpdateDefault_X_Y_Axis_Index_List() {
        lhm_common_pin_int.clear();
        for (int i = 0; i < sz_xvalues.length; i++) {
            String[] szData_x = sz_xvalues[i].split(" ");
            for (int j = 0; j < sz_yvalues.length; j++) {
                String[] szData_y = sz_yvalues[j].split(" ");
                // Only the first Y option with the same third word is recorded for each X option.
                if (szData_x[2].equals(szData_y[2])) {
                    lhm_common_pin_int.put(i, j);
                    break;
                }
            }
        }
        array_Default_X_Axis_list.clear();
        array_Default_Y_Axis_list.clear();

        for (int j = 0; j < sz_yvalues.length; j++) {
            if (!lhm_common_pin_int.containsValue(j)) {
                array_Default_Y_Axis_list.add(j);
            }
        }
        for (int i = 0; i < sz_xvalues.length; i++) {
            if (!lhm_common_pin_int.containsKey(i)) {
                array_Default_X_Axis_list.add(i);
            }
        }
        // Shared options go one by one to the Y list while it is not longer than the X list, else
        // to X; e.g. X [0], Y [0,1], shared {1→2, 2→3} gives X [0,1] and Y [0,1,3].
        for (Map.Entry<Integer, Integer> obj : lhm_common_pin_int.entrySet()) {
            if (array_Default_Y_Axis_list.size() <= array_Default_X_Axis_list.size()) {
                array_Default_Y_Axis_list.add(obj.getValue());
            } else {
                array_Default_X_Axis_list.add(obj.getKey());
            }
        }
        Collections.sort(array_Default_X_Axis_list);
        Collections.sort(array_Default_Y_Axis_list);
    }

    /**
     * Moves the first shared option still on the chosen axis to the other axis, rebuilds
     * candidates and returns true; returns false when none remains on that side.
     */
    public boolean multiplexDefaultAxis(boolean isXAxis) {

        ArrayList<Integer> removeAxis, addAxis;
        removeAxis = isXAxis ? array_Default_X_Axis_list : array_Default_Y_Axis_list;
        addAxis = !isXAxis ? array_Default_X_Axis_list : array_Default_Y_Axis_list;

        for (Map.Entry<Integer, Integer> obj : lhm_common_pin_int.entrySet()) {
            Integer removepin, addpin;
            removepin = isXAxis ? obj.getKey() : obj.getValue();
            addpin = !isXAxis ? obj.getKey() : obj.getValue();

            if (removeAxis.contains(removepin)) {
                // removepin is an Integer, so remove(Object) drops that value, not the element at
                // that index.
                removeAxis.remove(removepin);
                addAxis.add(addpin);
                Collections.sort(addAxis);
                fnCreateAllPossibleComboPins();
                return true;
            }

        }
        return false;
    }

    private void fnCreateAllPossibleComboPins() {
        int i = 0;
        // Length is the product of the list sizes; e.g. 3 X and 4 Y indices give 12 pairs.
        point_all_possible = new Point[array_Default_X_Axis_list.size() * array_Default_Y_Axis_list.size()];
        for (Integer y : array_Default_Y_Axis_list) {
            for (Integer x : array_Default_X_Axis_list) {
                point_all_possible[i] = new Point(x, y);
                i++;
            }
        }
    }

    public LinkedHashMap<Integer, Point> fngetPINData() {
        return lhm_Pin_Mutal;
    }

    /**
     * A pair counts as taken when a channel here holds it or the shared surface-sensor list
     * contains it.
     */
    public boolean fnCheckForConfigured_AllPinsData_Mutual(Point point) {

        if (lhm_Pin_Mutal.containsValue(point)) {
            return true;
        }
        if (SensorPanelInterface.array_Surface_Pin_Combinations_mutual.contains(point)) {
            return true;

        }
        return false;
    }

    public boolean fnCheckForConfigured_AllPinsData_Without_Surface_List_Mutual(Point point) {

        if (lhm_Pin_Mutal.containsValue(point)) {
            return true;
        }
        return false;
    }

    @Override
    public int getAvailableNumberOfChannels() {

        return availableNumberOfChannels;
    }

    @Override
    public void fnSetChannelObjectNull(int nChannelID) {
        // The slot must be occupied, since a null slot throws NullPointerException here.
        objChannels[nChannelID].fnDisableChannel_Node();
        objChannels[nChannelID] = null;
        fnReleseAvailablePIN(nChannelID);
        fnDecrementOccupiedNumboerOfChannels();
    }

    @Override
    public Channel[] fngetChannelObject() {
        return objChannels;
    }

    @Override
    public void fnSetChannelObjectNull() {
        // Disables every channel, clears all pin symbols and the map, then resets both counters;
        // objChannels keeps its length.
        fnSetAllChannelObjectToNull(objChannels);
        fnClearPinObjectData();
        occupiedNumberOfChannels = 0;
        availableNumberOfChannels = totalNumberOfChannels;
    }

    @Override
    public void fnClearPinSymbol(int nChannelID) {
        SymbolsCollection.getInstance().fnClearUserSymbolValue(x_ID + nChannelID);
        SymbolsCollection.getInstance().fnClearUserSymbolValue(y_ID + nChannelID);
    }

    @Override
    public void fnCreateChannelObject() {
        // Resets the available count on every call but allocates the array only once, so existing
        // channels are kept; the occupied count is not reset here.
        availableNumberOfChannels = this.totalNumberOfChannels;
        if (objChannels != null) {
            return;
        }
        objChannels = new Channel[totalNumberOfChannels];
    }

    @Override
    public void fnDecrementOccupiedNumboerOfChannels() {
        occupiedNumberOfChannels--;
        availableNumberOfChannels = this.totalNumberOfChannels - occupiedNumberOfChannels;
    }

    @Override
    public void fnIncrementOccupiedNumberOfChannels() {
        occupiedNumberOfChannels++;
        availableNumberOfChannels = this.totalNumberOfChannels - occupiedNumberOfChannels;
    }

    @Override
    public void fnAutoAssignPin() {
        // First releases every pair held by channels of panels other than surface and lump, so the
        // second pass can reassign from the start of the candidate list without meeting the old
        // choices.
        for (SensorPanelInterface obj : SensorsPane.lhmDev_Postion.keySet()) {
            if (!(obj instanceof SurfaceDevicePannel) && !(obj instanceof LumpSensorPannel)) {
                Channel[] channel = obj.fngetCofniguredChannelsList();
                for (Channel objChannel : channel) {
                    fnReleseAvailablePIN(objChannel.fngetChannelID());
                }
            }
        }

        for (SensorPanelInterface obj : SensorsPane.lhmDev_Postion.keySet()) {
            if (!(obj instanceof SurfaceDevicePannel) && !(obj instanceof LumpSensorPannel)) {
                obj.fnSetPinSelectionErrorStatus(false);
                Channel[] channel = obj.fngetCofniguredChannelsList();
                for (Channel objChannel : channel) {
                    fnSetMutual_PIN_Default(objChannel.fngetChannelID());
                }
            }
        }
    }

    @Override
    public void fnClearPinObjectData() {
        // Clears symbols while iterating and empties the map once afterward, since removing
        // entries inside the loop would break the iteration.
        for (Integer i : lhm_Pin_Mutal.keySet()) {
            fnClearPinSymbol(i);
        }
        lhm_Pin_Mutal.clear();
    }

    public int fnGetMaxAllowedConfiguredChannelsIn_SameYPin() {
        // Equals the X list size, since channels sharing one Y option need distinct X options to
        // form distinct pairs.
        return array_Default_X_Axis_list.size();
    }

}
