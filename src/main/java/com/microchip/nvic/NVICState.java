/*
 * Builds a table-row map from the device's ATDF interrupts list and the configuration database.
 * Each row number maps to an "interruptIndex_subIndex" key, and a count of core vectors and the
 * maximum priority level are also computed, all held in public static fields. Constructing an
 * instance does the building and resets the listener set, so it must run before addListener,
 * removeListener or rebuildNow. getInterruptNameDiscription resolves a row key back to a name and
 * caption, and rebuildNow tells every registered listener to refresh.
 */
package com.microchip.nvic;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.mh3.database.Database;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class NVICState {
	private static NVICState _instance = null;
    private static ConfigurationDatabase dB;
	
    /**
     * Null until the first constructor call, though addListener and removeListener dereference it;
     * each new instance replaces it with an empty set, dropping earlier listeners.
     */
    private static Set<StateChangeListener> _stateListeners = null;
	

    /**
     * Row number to "index_subIndex" key, e.g. row 3 maps to "5_1"; insertion order follows
     * ascending interrupt index.
     */
    public static LinkedHashMap<Integer ,String> lhmRowandIndexMapping = new LinkedHashMap<Integer, String>();
    /**
     * Number of existing interrupts with a negative ID, which are counted as core vectors.
     */
    public static int nCoreVectorsCount = 0;
    public static int nMaxPriorityLevel = 0;
	
    
	public interface StateChangeListener {
        public void NVICStateChanged();
    }

	public NVICState(String path) {
        dB = Database.get();
        _stateListeners = new HashSet<StateChangeListener>();
        _instance = this;
        // Cleared before filling so row numbers restart at 0.
        lhmRowandIndexMapping.clear();
        fnSetRowAndIndexMappingAndPriorityLevel();
        
    
    }

	public static void destroy() {
        if (_instance == null) {
            return;
        }
        _instance = null;
    }
    
    public static void addListener(StateChangeListener l) {
        if (!_stateListeners.contains(l)) {
            _stateListeners.add(l);
        }
    }

    public static void removeListener(StateChangeListener l) {
        if (_stateListeners.contains(l)) {
            _stateListeners.remove(l);
        }
    }
    
	private static void _notifyStateChanged() {
        for (StateChangeListener l : _stateListeners) {
            l.NVICStateChanged();
        }
    }
    
    public static void rebuildNow() {
        _notifyStateChanged();
    }

   
    private void fnSetRowAndIndexMappingAndPriorityLevel() {
    int nCount = 0, nCoreCount = 0;
    // Row numbers continue across interrupts: nCount is passed in and returned, so each existing
    // interrupt appends its rows after the previous one's.
    for (int i = dB.getInterruptInterface().getMinInterruptID(); i <= (dB.getInterruptInterface().getMaxInterruptID()+1); i++) {
        if (dB.getInterruptInterface().interruptExists(i)) {
                nCount = fngetnvicSymbolCount(i, nCount);
                if (i < 0)
                    nCoreCount++;
        }
    }
    nCoreVectorsCount = nCoreCount;
    nMaxPriorityLevel = getMaxPriorityLevelFromATDFfile();
    }
    
    /**
     * Used to return total rows count
     * 
     * @param index interrupt index
     * @param nCount total count for row index
     * 
     * @return No of rows in SettingsTable
     */
   
    private int fngetnvicSymbolCount(int index, int nCount) {
        String szTemp;
        String[] szData;

        // Scans the ATDF interrupt nodes for the first whose index attribute equals index; every
        // node's index must parse as an integer or parseInt throws.
        ATDFTree.TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/interrupts");
        List<ATDFTree.TreeNode> children = node.getChildren();
       szTemp = "";
        for (ATDFTree.TreeNode interrupt : children) {
            if ((index == Integer.parseInt(interrupt.getAttribute("index")))) {
               
                // An interrupt shared by several module instances gets one row per space-separated
                // name, so "TC0 TC1" at index 20 adds "20_0" and "20_1". Without the attribute it
                // gets a single "_0" row, and if no node matches, nCount comes back unchanged.
                if (interrupt.getAttribute("module-instance") != null) {
                    szTemp = interrupt.getAttribute("module-instance");
                    szData = szTemp.split(" ");
                    for (int i = 0; i < szData.length; i++) {
                        lhmRowandIndexMapping.put(nCount, index + "_" + i);
                        nCount++;
                    }
                }
                else {
                    lhmRowandIndexMapping.put(nCount, index + "_" + 0);
                    nCount++;
                }
				break;
            }
        }
                
        return nCount;

    }
    /**
     *  This API gets name and caption symbolic names of Nvic names
     * 
     * @param symbolID     interrupt index and sub index, '_' separated
     *  
     * @return              returns name and caption of the interrupts '~' separated
     */
    public static String getInterruptNameDiscription(String symbolID) {

        String name = "", caption = "";
        String szModule;
        String[] szData, szTemp;
        // symbolID must hold two integers joined by '_', as produced by the row mapping, or
        // parsing throws.
        szData = symbolID.split("_");
        int index = Integer.parseInt(szData[0]);
        int nSubIndex = Integer.parseInt(szData[1]);

        ATDFTree.TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/interrupts");

        List<ATDFTree.TreeNode> children = node.getChildren();

        for (ATDFTree.TreeNode interrupt : children) {
            if ((index == Integer.parseInt(interrupt.getAttribute("index")))) {

                if (interrupt.getAttribute("module-instance") != null) {
                    szModule = interrupt.getAttribute("module-instance");
                    szTemp = szModule.split(" ");
                    // Only a multi-instance list uses the instance name at nSubIndex with the
                    // plain caption; a single-instance entry falls through to the alternate-name
                    // rules below.
                    if (szTemp.length > 1) {
                        caption = interrupt.getAttribute("caption");
                        name = szTemp[nSubIndex];
                        return name + "~" + caption;
                    }
                }
                // Header alternate name and caption, when present, take precedence over name and
                // caption; an index with no matching node returns "~".
                if (interrupt.getAttribute("header:alternate-name") != null) {
                    name = interrupt.getAttribute("header:alternate-name");
                } else {
                    name = interrupt.getAttribute("name");
                }
                if (interrupt.getAttribute("header:alternate-caption") != null) {
                    caption = interrupt.getAttribute("header:alternate-caption");
                } else {
                    caption = interrupt.getAttribute("caption");
                }
                break;
            }
        }
        return name + "~" + caption;
    }

    /**
     * Used to return maximum priority level to set value from atdf file
     * 
     * @return nvalue
     */
    public int getMaxPriorityLevelFromATDFfile() {
        // Default used when the parameters list has no __NVIC_PRIO_BITS entry.
        int nValue = 7;
        ATDFTree.TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/parameters");
            List<ATDFTree.TreeNode> children = node.getChildren();
            for (ATDFTree.TreeNode interrupt : children) {
                if (interrupt.getAttribute("name").equals("__NVIC_PRIO_BITS")) {
                    // Priority levels are 2 raised to the bit count, e.g. value "3" gives 8; every
                    // parameter node scanned before the match needs a name attribute, else equals
                    // on null throws.
                    nValue = (int) Math.pow(2, Integer.parseInt(interrupt.getAttribute("value")));
                    break;
                }
            }
        return nValue;
    }
}
