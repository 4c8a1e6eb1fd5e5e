/*
 * Builds two things from the device's interrupt data in the ATDF tree. The first is a mapping from
 * table row number to an interrupt key of the form "index_subindex". The second is a count of core
 * vectors (negative interrupt IDs), plus a priority level derived from the NVIC priority bit
 * count. Constructing an instance does this work and stores the database reference used by the
 * static helpers. getInterruptNameDiscription later turns a row key back into a "name~caption"
 * string. All results live in static fields shared with the manager and the window, and registered
 * listeners are told when the table must be rebuilt.
 */
package com.microchip.NVICmanager;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.peripheral.ATDFTree.TreeNode;
import com.microchip.mh3.database.Database;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * A singleton class that handles managing the NVIC settings configuration
 * 
 */
public class NVICState {

    
    private static NVICState _instance = null;
    /**
     * Assigned only in the constructor, so the static lookups below need an instance to have been
     * built first.
     */
    private static ConfigurationDatabase dB;
    public interface StateChangeListener {
        void NVICStateChanged();
    }

    /**
     * Created by the constructor. addListener, removeListener and rebuildNow depend on it, because
     * it is null before the constructor runs.
     */
    private static Set<StateChangeListener> _stateListeners = null;
    /**
     * Keys are consecutive row numbers starting at 0, kept in insertion order. Each value names an
     * interrupt index and its module-instance position, for example "5_1".
     */
    public static LinkedHashMap<Integer, String> lhmRowandIndexMapping = new LinkedHashMap<Integer, String>();
    public static int nCoreVectorsCount  = 0;
    public static int nMaxPriorityLevel = 0;
    
    /**
     * Creates an instance and builds the interrupt row mapping and the
     * priority level for the current device
     */
    public NVICState(String prjDir) {
        dB = Database.get();
        _stateListeners = new HashSet<NVICState.StateChangeListener>();
        _instance = this;
        // Cleared before rebuilding so that rows from an earlier build do not remain.
        lhmRowandIndexMapping.clear();
        fnSetRowAndIndexMappingAndPriorityLevel();
    }
    
    public static void destroy() {
        if (_instance == null)
            return;
        
        _instance = null;
    }
         
    
    // Listeners are notified whenever the NVIC table has to be rebuilt
    
    public static void addListener(StateChangeListener l) {
        if (!_stateListeners.contains(l))
            _stateListeners.add(l);
    }
    
    public static void removeListener(StateChangeListener l) {
        if (_stateListeners.contains(l))
            _stateListeners.remove(l);
    }
    
    private static void _notifyStateChanged() {
        for (StateChangeListener l : _stateListeners) {
            l.NVICStateChanged();
        }
    }
    
    public static void rebuildNow() {
        _notifyStateChanged();
    }
    
    
    private void fnSetRowAndIndexMappingAndPriorityLevel()
    {
        int nCount = 0;
        int nCoreCount = 0;
        // The loop runs from the minimum ID up to and including one past the maximum ID. IDs that
        // the interface reports as absent are skipped.
        for (int i = dB.getInterruptInterface().getMinInterruptID(); i <= (dB.getInterruptInterface().getMaxInterruptID().intValue()+1); i++)
        {
            if ( dB.getInterruptInterface().interruptExists(i))
            {
                // nCount carries the next free row number through each call, so rows stay
                // consecutive across interrupts.
                nCount = fngetnvicSymbolCount(i,nCount) ; 
                if ( i < 0)// Number of cortex source
                {
                    nCoreCount++;
                }
            }
        }
        nCoreVectorsCount = nCoreCount;
        nMaxPriorityLevel = getMaxPriorityLevelFromATDFfile();
        
    }
    
    /**
     * Appends rows for the first ATDF interrupt whose index attribute equals the given index,
     * starting at row nCount, and returns the next free row. For example, with index 5,
     * module-instance "A B" and nCount 3, rows 3 and 4 map to "5_0" and "5_1" and 5 is returned.
     * When no interrupt matches, nCount comes back unchanged.
     */
    private int fngetnvicSymbolCount( int index, int nCount) 
    {
        TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/interrupts");
        List<TreeNode> children = node.getChildren();  
        String szTemp = "";
        
        for (TreeNode interrupt : children)
        {
            if (index == Integer.parseInt(interrupt.getAttribute("index")))
            {
                // check if module-instance is present or not > if present, fill based on the multiple module instances
                if (interrupt.getAttribute("module-instance") != null)
                {
                    szTemp = interrupt.getAttribute("module-instance");
                    
                    // Instance names are split on single spaces. The sub-index in each key is the
                    // position in this list, which getInterruptNameDiscription uses to pick the
                    // caption.
                    String[] szData = szTemp.split(" ");
                    for (int i = 0; i<szData.length;i++)
                    {
                        // one row per module instance
                        lhmRowandIndexMapping.put(nCount, index+"_"+i);
                        nCount++;
                    }
                }
                else
                {
                    lhmRowandIndexMapping.put(nCount, index+"_"+0);
                    nCount++;
                    // no module instances: a single row for this interrupt index
                } 
                return nCount;
            }                       
        } 
        return nCount;
    }
    
    
    /**
     * Splits a key such as "5_1" into index 5 and sub-index 1, finds the matching ATDF interrupt
     * and returns "name~caption". If no interrupt matches, both parts stay empty and "~" is
     * returned.
     */
    public static String getInterruptNameDiscription(String symbolID) 
    {
        String name = "";
        String caption = "";
        String[] szData = symbolID.split("_");
        int index = Integer.parseInt(szData[0]);
        int nSubIndex =  Integer.parseInt(szData[1]);
        TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/interrupts");
        List<TreeNode> children = node.getChildren();        
        for (TreeNode interrupt : children)
        {
            if (index == Integer.parseInt(interrupt.getAttribute("index")))
            {
                if (interrupt.getAttribute("module-instance") != null)
                {
                    String szModule = interrupt.getAttribute("module-instance");
                    String[] szTemp = szModule.split(" ");
                    name = interrupt.getAttribute("name");
                    
                    // Only when there are several module instances is the caption taken from the
                    // instance at the sub-index. With a single instance, the code falls through
                    // and uses the name attribute with the alternate or plain caption.
                    if (szTemp.length > 1)
                    {
                        caption = szTemp[nSubIndex];
                        return name+"~"+caption;
                    }
                    
                    
                }
                else if (interrupt.getAttribute("header:alternate-name") != null)
                {
                    name = interrupt.getAttribute("header:alternate-name");
                }
                else
                {
                    name = interrupt.getAttribute("name");
                }
                
                if (interrupt.getAttribute("header:alternate-caption") != null)
                {
                    caption = interrupt.getAttribute("header:alternate-caption");
                    
                }
                else
                {
                    
                    caption = interrupt.getAttribute("caption");
                    
                }
                break;
            }
        }
        return name+"~"+caption;
    }
    
    
    /**
     * Returns 2 raised to the value of the __NVIC_PRIO_BITS parameter; for example, a value of 3
     * gives 8. When the device lists no such parameter, the default of 7 is returned.
     */
    public int getMaxPriorityLevelFromATDFfile()
    {
        int nValue = 7; 
        TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/parameters");
        List<TreeNode> children = node.getChildren();        
        for (TreeNode interrupt : children)
        {
            if ( interrupt.getAttribute("name").equals("__NVIC_PRIO_BITS"))
            {
                nValue = (int)Math.pow(2,Integer.parseInt(interrupt.getAttribute("value")));
                break;
            }
        }
        return nValue;
    }
}
