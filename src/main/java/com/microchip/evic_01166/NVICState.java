/*
 * Reads the interrupt list of the device file into static collections and turns it into numbered
 * table rows. The constructor clears every collection and loads one CompleteVectorData per
 * interrupt element. It then builds lhmRowandIndexMapping, which maps row numbers to
 * FinalVectorData, and records finished vector indexes in vecNameIndex and shared ones in
 * duplicateIndex. Other classes read these public statics, and the constructor must run before
 * addListener or removeListener, which use the listener set it creates.
 */
package com.microchip.evic_01166;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.mh3.database.Database;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NVICState 
{
    private static NVICState _instance=null;
    private static ConfigurationDatabase dB;
    private static Set<StateChangeListener> _stateListeners = null;
    
    public static LinkedHashMap<Integer,FinalVectorData> lhmRowandIndexMapping = new LinkedHashMap<>();
    
    public static ArrayList<CompleteVectorData> vectorDataList = new ArrayList<>();
    
    public static HashSet<FilterVectorData> vecNameIndex = new HashSet<>();
    
    public static ArrayList<DuplicateIndex> duplicateIndex = new ArrayList<>();
    
    public static int nCoreVectorsCount = 0;
    public static int nMaxPriorityLevel = 0;
   
    public NVICState(String path)
    {
        dB              = Database.get();
        
        _stateListeners = new HashSet<>();
        _instance = this;
        // Clearing first keeps a second construction from adding rows on top of those from the
        // previous one.
        lhmRowandIndexMapping.clear();
        vectorDataList.clear();
        vecNameIndex.clear();   
        duplicateIndex.clear();
        
        setVectorDataAndSymbol();
        getVectorDataAndSymbol();
    } 
    
    
    public static void destroy()
    {
        if (_instance == null) 
            return;
                
        _instance = null;
    }
    
    
    public static void addListener(StateChangeListener l)
    {
        if (!_stateListeners.contains(l))
        {
            _stateListeners.add(l); 
        }
    }
    
    public static void removeListener(StateChangeListener l)
    {
        if (_stateListeners.contains(l))
        {
            _stateListeners.remove(l);
            
        }
    }
    
    private static void _notifyStateChanged()
    {
        _stateListeners.stream().forEach((l) -> {
            l.NVICStateChanged();
        });
    }
    
    public static void rebuildNow()
    {
        _notifyStateChanged();
    }
    
    private static void setVectorDataAndSymbol()
    {
        //Get the Node which exist at this path
        ATDFTree.TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/interrupts");
        
        //Get the children of Interrupts node
        List<ATDFTree.TreeNode> children = node.getChildren();
        
        children.stream().map((interrupt) -> 
            
            //Get all the Attributes from the ATDF File
            new CompleteVectorData(interrupt.getAttribute("index"),
            interrupt.getAttribute("name"),
            interrupt.getAttribute("caption"),
            interrupt.getAttribute("irq-index"),
            interrupt.getAttribute("irq-name"),
            interrupt.getAttribute("irq-caption")
           
        )).forEach((vd) -> 
        {
            vectorDataList.add(vd);
        });
        
    }
      
    public static void getVectorDataAndSymbol()
    {
       
       int count=0 ; 
       int extraCount = 0;
       for(CompleteVectorData data : vectorDataList)
       {
           extraCount=0;
           // An IRQ index used by more than one entry marks a shared vector; a null IRQ index
           // counts as 0 and takes the single-row branch.
           if(getNoOfIndex(data.getIrqIndex()) > 1)
           {
               // Once any row exists for this vector index, later entries with the same index add
               // nothing.
               if(isNameIndexExist(data.getVecIndex(), data.getVecName()))
               { }
               else
               {
                   // Shared vectors get one row per name, suffixed with "_<n>"
                   for(int i=0; i < getNoOfIndex(data.getIrqIndex()) ; i++)
                   {
                       // Example: three entries with IRQ index 5 and vector index 10 give rows 0
                       // to 2, with symbol indexes 10_0, 10_1 and 10_2 and with names and captions
                       // taken in order from getNameCaption("10"). The check above then skips the
                       // other two entries, provided their names are non-null.
                       lhmRowandIndexMapping.put(count, new FinalVectorData(data.getVecIndex()+"_"+extraCount,((VectorName_Caption) getNameCaption(data.getVecIndex()).get(i)).getVecName(),((VectorName_Caption) getNameCaption(data.getVecIndex()).get(i)).getVecCaption()));
                       vecNameIndex.add(new FilterVectorData(data.getVecIndex(),data.getVecName()));
                       count++;
                       extraCount++;
                   }
                   // extraCount now holds how many rows this vector received, 3 in that example.
                   duplicateIndex.add(new DuplicateIndex(data.getVecIndex(),extraCount));   
               }
           }
           else
           {
               if(isNameIndexExist(data.getVecIndex(), data.getVecName()))
               { }
               else
               {
                   // count rises across both branches, so the row keys run 0, 1, 2 and so on, with
                   // no gaps.
                   lhmRowandIndexMapping.put(count,new FinalVectorData(data.getVecIndex(),data.getVecName(),data.getVecCaption()));
                   vecNameIndex.add(new FilterVectorData(data.getVecIndex(),data.getVecName()));
                   count++;
               }  
           }
           
       }
    }
    
    public static int getNoOfIndex(String irq_index)
    {
        int count = 0;
        if(irq_index == null)
        {
            return 0;
        }
        else
        {
            // Counts the entries whose IRQ index equals the argument by mapping each match to 1
            // and summing from 0.
            count = vectorDataList.stream().filter((data) -> (irq_index.equals(data.getIrqIndex()))).map((_item) -> 1).reduce(count, Integer::sum);
        }
        return count;
    }
    
    public static  List getNameCaption(String vec_index)
    {
        // Insertion order is kept, so list positions follow the order in which the entries appear
        // in the device file.
        LinkedHashSet<VectorName_Caption> hs = new LinkedHashSet<>();
        for(CompleteVectorData vdata : vectorDataList)
        {
            if(vdata.getVecIndex().equals(vec_index))
            {
                hs.add(new VectorName_Caption(vdata.getVecName(), vdata.getVecCaption()));
            }
        }
        return new ArrayList(hs);
    }
    
    public static boolean isNameIndexExist(String index,String name)
    {
        if(index == null || name == null)
            return false;
        for(FilterVectorData data : vecNameIndex)
        {
            // A match on the index alone returns true, so the name does not change the result.
            if(data.getVecindex().equals(index))
            {
                return true;
            }
            else if(data.getVecindex().equals(index) && data.getVecName().equals(name))
            {
                return true;
            }
        }
        return false;
    }
    
    public int getMaxPriorityLevelFromATDFfile()
    {
        // 7 is returned when the parameters element has no __NVIC_PRIO_BITS entry.
        int nValue = 7;
        
        //Get the Node which exist at this path
        ATDFTree.TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/parameters");
        
        //Get the children of Parameters node
        List<ATDFTree.TreeNode> children = node.getChildren();
        
        //Get the name attribute from children
        for(ATDFTree.TreeNode interrupt : children)
        {
            if(interrupt.getAttribute("name").equals("__NVIC_PRIO_BITS"))
            {
                // The level count is 2 raised to the bit count; for example, a value of 3 gives 8.
                nValue = (int) Math.pow(2, Integer.parseInt(interrupt.getAttribute("value")));
                return nValue;
            }
        }
        
        return nValue;
    }
   
    
    
    public interface StateChangeListener
    {
        public void NVICStateChanged();
    }
}
