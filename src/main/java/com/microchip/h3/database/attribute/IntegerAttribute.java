/*
 * Holds one Integer value that is saved as decimal text and read back with Integer.valueOf.
 */
package com.microchip.h3.database.attribute;

import com.microchip.utils.odm.DataNode;

public class IntegerAttribute 
extends Attribute
{
    private Integer value;
    
    public IntegerAttribute(String name)
    {
       super(name);
       this.value = 0;
    }
    
    public IntegerAttribute(String name, int val)
    {
       super(name);
       this.value = val;       
    }
    
    
    @Override
    public Integer getValue()
    {
        return value;
    }
    
    @Override
    public boolean setValue(Object val, boolean track)
    {
        // Only an Integer is accepted; a Long or Short holding the same number is rejected.
        if(val == null || !(val instanceof Integer)) {
            return false;
        }
       
        if(this.value.equals((Integer)val)) {
            return false;
        }
        
        this.value = (Integer)val;
        setTracked(track);
        return true;        
    }
    
    @Override
    public void saveState(DataNode attrNode)
    { 
        if(tracked && persistent) 
        {
            DataNode keyNode = attrNode.addChild("Integer");
            keyNode.setAttribute("id", name);            
            DataNode valueNode = keyNode.addChild("Value");
            valueNode.setValue(String.valueOf(value));
        }
    }
        
    @Override
    public void loadState(DataNode intNode) throws Exception
    {
        // Clears tracked, then sets through setValue, so the attribute ends up tracked only when
        // the loaded number differs from the current one.
        this.tracked = false;
        DataNode valueNode = intNode.getFirstChildByName("Value");
        this.setValue(Integer.valueOf(valueNode.getValue()), true);
    }
    
    @Override
    public String toString()
    {
        return String.valueOf(value);
    }    
}
