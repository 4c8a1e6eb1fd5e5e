/*
 * Holds static interrupt data read from the configuration database. Constructing it fills a map
 * from table row to interrupt index, counts the core vectors and reads the priority level count
 * from the device file. Listeners registered here are told to rebuild when rebuildNow() is called.
 * The fields are public statics that other classes read and reset, and the listener set exists
 * only after the constructor has run.
 */
package com.microchip.evic_02907;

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
	private static Set<StateChangeListener> _stateListeners = null;
	/**
	 * Keys are consecutive row numbers from 0; values are interrupt indices as decimal strings, in
	 * ascending index order.
	 */
	public static LinkedHashMap<Integer,String> lhmRowandIndexMapping = new LinkedHashMap<Integer, String>();
	public static int nCoreVectorsCount = 0;
	public static int nMaxPriorityLevel = 0;

	public NVICState( String path ) {
		dB = Database.get();
		_stateListeners  = new HashSet<StateChangeListener>( );
		_instance = this;
		lhmRowandIndexMapping.clear();
		fnSetRowAndIndexMappingAndPriorityLevel();
	}

	public static void destroy() {
		if( _instance == null ) {
			return;
		}
		_instance = null;
	}

	/**
	 * Needs the constructor to have run, since the listener set is created there; duplicate
	 * listeners are ignored.
	 */
	public static void addListener(StateChangeListener l) {
		if(!_stateListeners.contains(l)) {
			_stateListeners.add(l);
		}
	}

	public static void removeListener(StateChangeListener l) {
		if(_stateListeners.contains(l)) {
			_stateListeners.remove(l);
		}
	}

	private static void _notifyStateChanged() {
		for(StateChangeListener l : _stateListeners) {
			l.NVICStateChanged();
		}
	}

	public static void rebuildNow() {
		_notifyStateChanged();
	}

	private void fnSetRowAndIndexMappingAndPriorityLevel()
    {
        int nCount = 0, nCoreCount = 0;
        // The upper bound is one past the reported maximum ID, and only IDs for which
        // interruptExists holds get a row. For example, existing IDs -2, -1, 0 and 3 with matching
        // device-file entries give rows 0 to 3 mapped to "-2", "-1", "0" and "3", and
        // nCoreVectorsCount becomes 2.
        for (int i = dB.getInterruptInterface().getMinInterruptID(); i <= (dB.getInterruptInterface().getMaxInterruptID()+1); i++)
        {
            if (dB.getInterruptInterface().interruptExists(i))
            {
                nCount = fngetnvicSymbolCount(i, nCount);
                // negative interrupt indices are core vectors
                if (i < 0)
                    nCoreCount++;
            }
        }
        nCoreVectorsCount = nCoreCount;

        nMaxPriorityLevel = getMaxPriorityLevelFromATDFfile();
    }

	private int fngetnvicSymbolCount(int index, int nCount)
    {
        // Scans the device-file interrupt entries for the first one whose index attribute equals
        // the given index, adds one row for it and returns the next free row number. With no match
        // the count comes back unchanged. A non-numeric index attribute makes parseInt throw.
        ATDFTree.TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/interrupts");
        List<ATDFTree.TreeNode> children = node.getChildren();
        for(ATDFTree.TreeNode interrupt : children) {
           if( index != Integer.parseInt(interrupt.getAttribute("index")))
				continue;
			if(interrupt.getAttribute("module-instance") != null) {
				lhmRowandIndexMapping.put(nCount, index+"");
				nCount++;
			} else {
				lhmRowandIndexMapping.put(nCount, index+"");
				nCount++;
			}
			break;
		}
		return nCount;
	}

	/**
	 * Finds the first entry with the given index. If its module-instance names more than one
	 * module, its plain name and caption are returned at once; otherwise the header alternate name
	 * and caption are used when present. The result has the form "name (caption)".
	 */
	public static String getInterruptNameDiscription(String symbolID)
	{
		String name = "";
		String caption = "";
        ATDFTree.TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/interrupts");
        List<ATDFTree.TreeNode> children = node.getChildren();
        for(ATDFTree.TreeNode interrupt : children) {
           if( Integer.parseInt(symbolID) != Integer.parseInt(interrupt.getAttribute("index")))
				continue;
			if(interrupt.getAttribute("module-instance") != null) {
				String szModule = interrupt.getAttribute("module-instance");
				String[] szTemp = szModule.split( " " );
				if(szTemp.length > 1) {
					caption = interrupt.getAttribute("caption");
					name = interrupt.getAttribute("name");
					return name + " ("+ caption + ")";
				}
			}
			if(interrupt.getAttribute("header:alternate-name") != null)
				name = interrupt.getAttribute("header:alternate-name");
			else 
				name = interrupt.getAttribute("name");
			
			if(interrupt.getAttribute("header:alternate-caption") != null)
				caption = interrupt.getAttribute("header:alternate-caption");
			else 
				caption = interrupt.getAttribute("caption");
			break;
		}
		return name + " ("+ caption + ")";
	}

	public int getMaxPriorityLevelFromATDFfile()
	{
		// Used when the parameters list has no __NVIC_PRIO_BITS entry.
		int nValue = 7;
        ATDFTree.TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/parameters");
        List<ATDFTree.TreeNode> children = node.getChildren();
        for(ATDFTree.TreeNode interrupt : children) {
           if( interrupt.getAttribute("name").equals("__NVIC_PRIO_BITS")) {
				// The level count is two to the power of the bit count, so a value of 3 gives 8.
				nValue = (int)Math.pow(2, Integer.parseInt(interrupt.getAttribute("value")));
				break;
			}
		}
		return nValue;
	}

	public interface StateChangeListener {
		void NVICStateChanged();
	}
}
