/*
 * Holds a list of string choices and the index of the selected one; getValue returns the selected
 * string. setValue selects by string, and setValues replaces the list while keeping the old
 * selection if it is still present. saveState writes both the index and the whole list, so
 * loadState can restore choices that differ from the constructor's.
 */
package com.microchip.h3.database.attribute;

import com.microchip.utils.odm.DataNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnumAttribute 
extends Attribute
{
    private List<String> values;
    private Integer selectedIndex;
    
    public EnumAttribute(String name, String[] values)
    {
       super(name);
       
       // The array is copied into a mutable list because setValues replaces it and loadState
       // clears and refills it; a fixed-size Arrays.asList view would not allow that.
       this.values = new ArrayList<>(Arrays.asList(values));
       selectedIndex = 0;
    }
    
    /**
     * The index is stored as given and is first checked when getValue reads the list.
     */
    public EnumAttribute(String name, String[] values, int index)
    {
       super(name);
       this.values = new ArrayList<>(Arrays.asList(values));
       selectedIndex = index;       
    }
    
    @Override
    public String getValue()
    {
        return values.get(selectedIndex);
    }
    
    public String getValueForIndex(int idx)
    {
        return values.get(idx);
    }
    
    public boolean containsValue(String val)
    {
        return values.contains(val);
    }
    
    public int getIndexForValue(String val)
    {
        return values.indexOf(val);
    }
    
    @Override
    public boolean setValue(Object val, boolean track)
    {
        if(!(val instanceof String)) {
            return false;
        }
        
        if(!values.contains((String)val)) {
            return false;
        }
        
        // With duplicates, indexOf gives the first match. Example: with [A, B, C] and B selected,
        // setValue("B") returns false, and setValue("C") moves the index to 2 and returns true.
        boolean selectedIndexSame = (selectedIndex == values.indexOf(val));
                
        if(selectedIndexSame) {
            return false;
        }
        
        selectedIndex = values.indexOf(val);
        
        setTracked(track);
        return true;
    }
    
    /**
     * Example: with [A, B, C] and B selected, new values [D, B] keep B at index 1, and [D, E]
     * reset the selection to index 0. A list equal in content and order returns false and is not
     * tracked.
     */
    public boolean setValues(String[] newValues, boolean track)
    {
        List asList = new ArrayList<>(Arrays.asList(newValues));
        
        if(values.equals(asList)) {
            return false;
        }
        
        //save name of old value...
        String oldValue = values.get(selectedIndex);
        
        values = new ArrayList<>(asList);
        
        if(values.contains(oldValue)) {
            selectedIndex = values.indexOf(oldValue);
        }
        else {
            selectedIndex = 0;
        }
        
        setTracked(track);
        return true;
    }
        
    @Override
    public void saveState(DataNode attrNode)
    { 
        if(tracked && persistent) 
        {
            DataNode enumNode = attrNode.addChild("Enum");
            enumNode.setAttribute("id", name);
            enumNode.setIntegerAttribute("selectedIndex", selectedIndex);
            
            DataNode valuesNode = enumNode.addChild("Values");
            
            for(String str : values) {
                
                DataNode valueNode = valuesNode.addChild("Value");
                valueNode.setValue(str);
            }
        }
    }
    
    @Override
    public void loadState(DataNode enumNode) throws Exception
    {
        // A node without a Values child leaves both the index and the list unchanged.
        DataNode valuesNode = enumNode.getFirstChildByName("Values");
        
        if(valuesNode == null) {
            return;
        }
        
        // The stored index is used as read and is not checked against the list rebuilt below.
        selectedIndex = enumNode.getIntegerAttribute("selectedIndex");
        
        this.tracked = true;
        
        this.values.clear();
        
        List<DataNode> valueNodes = valuesNode.getChildren();
        
        for(DataNode valueNode : valueNodes)
        {
            values.add(valueNode.getValue());
        }
    }
    
    @Override
    public String toString()
    {
        StringBuilder bld = new StringBuilder();
        
        // Produces text such as "1:A, B, C, ".
        bld.append(String.format("%d:", this.selectedIndex));
        
        for(String val : values) {
            bld.append(val).append(", ");
        }
        
        return bld.toString();
    }
}
