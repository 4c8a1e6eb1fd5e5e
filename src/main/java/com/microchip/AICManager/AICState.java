/*
 * Builds static interrupt state from the configuration database. The constructor walks every
 * interrupt ID and maps consecutive table rows to "index_subindex" keys, one row per module
 * instance. It also counts interrupts with negative IDs as core vectors. The same ATDF interrupts
 * node is searched again by getInterruptNameDiscription to turn a key back into a "name~caption"
 * string. The constructor creates the listener set, so addListener, removeListener and rebuildNow
 * need it to have run first.
 */
package com.microchip.AICManager;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.mh3.database.Database;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class AICState{
	private static AICState _instance = null;
    private static ConfigurationDatabase dB;
    private static Set<StateChangeListener> _stateListeners = null;
    /**
     * Keys are row numbers starting at 0 in the order interrupts were visited. Values look like
     * "5_1" (interrupt index 5, second module instance).
     */
    public static LinkedHashMap<Integer, String> lhmRowandIndexMapping = new LinkedHashMap<Integer, String>();
    public static int nCoreVectorsCount = 0;
    public static int nMaxPriorityLevel = 0;
    /**
     * After getInterruptNameDiscription runs, this holds the index of the last node it looked at,
     * whether or not that node matched.
     */
    public static int indexNumber = 0;
	
	public AICState(String path) {
		dB = Database.get();
		// A new set per construction, so listeners registered with an earlier state are dropped.
		_stateListeners = new HashSet<StateChangeListener>();
		_instance = this;
		// Cleared so that row numbering restarts at 0 when the state is rebuilt.
		lhmRowandIndexMapping.clear();
		
		fnSetRowAndIndexMappingAndPriorityLevel();		
	}
	
	/**
	 * Clears only the instance reference; the static mapping and counters stay until
	 * AICManager.destroy() resets them.
	 */
	public static void destroy() {
		if (_instance == null) {
			return;
		}

		_instance = null;
	}
	
	public interface StateChangeListener {
		void AICStateChanged();
	}

	/**
	 * Throws NullPointerException if called before any AICState has been constructed, since the
	 * set is created there.
	 */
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

	/**
	 * Iterates a HashSet, so the order in which listeners are called is unspecified.
	 */
	private static void _notifyStateChanged() {
		for (StateChangeListener l : _stateListeners) {
			l.AICStateChanged();
		}
	}

	public static void rebuildNow() {
		_notifyStateChanged();
	}		

	/* Map each table row to an "index_subindex" key for every existing interrupt
	 * and count the core vectors (negative indices)
	 */
	private void fnSetRowAndIndexMappingAndPriorityLevel() { 
		int nCount 		= 0;
		int nCoreCount 	= 0;
		// The upper bound is max+1 inclusive, and interruptExists filters out gaps. For example,
		// min -3 and max 2 visit IDs -3 through 3.
		for (int i = dB.getInterruptInterface().getMinInterruptID(); i <= (dB.getInterruptInterface().getMaxInterruptID().intValue() + 1); i++) {
			if (dB.getInterruptInterface().interruptExists(i))
			{
				// The running row count is passed in and returned, so each interrupt's rows follow
				// straight after the previous one's.
				nCount = fngetaicSymbolCount(i, nCount);
				if(i < 0)
				{
					nCoreCount = nCoreCount + 1;
				}
			}
		}
		nCoreVectorsCount = nCoreCount;
	}
	
	/**
	 * Uses the first interrupt node whose index attribute matches. A space-separated
	 * module-instance list adds one row per token: for index 5 with "A B" and nCount 7, rows 7 and
	 * 8 map to "5_0" and "5_1" and 9 is returned. Without the attribute, one "_0" row is added. If
	 * no node matches, nCount comes back unchanged. A missing or non-numeric index attribute makes
	 * parseInt throw.
	 */
	private int fngetaicSymbolCount(int index, int nCount) {
		ATDFTree.TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/interrupts");
		List<ATDFTree.TreeNode> children = node.getChildren();
		String szTemp = "";
		 
		for (ATDFTree.TreeNode interrupt : children) 
		{
			if(index != Integer.parseInt(interrupt.getAttribute("index")))
				continue;
			
           	if(interrupt.getAttribute("module-instance") != null)
           	{
           		szTemp = interrupt.getAttribute("module-instance");
           		String[] szData = szTemp.split(" ");
           		
           		for(int i =0 ; i < szData.length; i++)
           		{
           			lhmRowandIndexMapping.put(nCount, index+"_"+i);
           			nCount++;
           		}
           	}
           	else
           	{
           		lhmRowandIndexMapping.put(nCount, index+"_"+"0");
           		nCount++;
           	}	
           	break;
		}
		return nCount;
	}
	
	/**
	 * Splits a key such as "5_1" into index and sub-index. If the matching node lists more than
	 * one module instance, it returns the token at the sub-index plus the plain caption, so "A B"
	 * gives "B~caption". Otherwise header:alternate-name is preferred over name, and
	 * header:alternate-caption over caption. If no node matches, the result is just "~".
	 */
	public static String getInterruptNameDiscription(String symbolID)
	{
		String name = "", caption = "";
		String[] szData = symbolID.split("_");
		int index = Integer.parseInt(szData[0]), nSubIndex = Integer.parseInt(szData[1]);
		
		ATDFTree.TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/interrupts");
		List<ATDFTree.TreeNode> children = node.getChildren();
		for (ATDFTree.TreeNode interrupt : children) 
		{
			indexNumber = Integer.parseInt(interrupt.getAttribute("index"));
			if(index != Integer.parseInt(interrupt.getAttribute("index")))
				continue;
			
           	if(interrupt.getAttribute("module-instance") != null)
           	{
           		String szModule = interrupt.getAttribute("module-instance");
           		String[] szTemp = szModule.split(" ");
           		if(szTemp.length > 1)
           		{	
           			caption = interrupt.getAttribute("caption");
           			name = szTemp[nSubIndex];
           			return name + "~" +caption;
           			
           		}	
           		else if(interrupt.getAttribute("header:alternate-name") != null)
           			name = interrupt.getAttribute("header:alternate-name");
           		else
           			name = interrupt.getAttribute("name");
           	}
           	else if(interrupt.getAttribute("header:alternate-name") != null)
       			name = interrupt.getAttribute("header:alternate-name");
           	else
           		name = interrupt.getAttribute("name");


           	if(interrupt.getAttribute("header:alternate-caption") != null)
       			caption = interrupt.getAttribute("header:alternate-caption");
           	else
           		caption = interrupt.getAttribute("caption");
           	break;
		}
		return name + "~" +caption;
	}
}
