/*
 * Holds one Boolean value that is saved and restored as the text "true" or "false".
 */
package com.microchip.h3.database.attribute;

import com.microchip.utils.odm.DataNode;

public class BooleanAttribute 
extends Attribute
{
    private Boolean value;
    
    public BooleanAttribute(String name)
    {
       super(name);
       this.value = false;       
    }
    
    public BooleanAttribute(String name, boolean value)
    {
       super(name);
       this.value = value;       
    }
    
    @Override
    public Boolean getValue()
    {
        return value;
    }
    
    @Override
    public boolean setValue(Object val, boolean track)
    {
        // A null or non-Boolean value is rejected without touching the tracked flag.
        if(val == null || !(val instanceof Boolean)) {
            return false;
        }
        
        if(this.value.equals((Boolean)val)) {
            return false;
        }
        
        this.value = (Boolean)val;
        setTracked(track);
        return true;
    }
    
    @Override
    public void saveState(DataNode attrNode)
    { 
        if(tracked && persistent) 
        {
            DataNode keyNode = attrNode.addChild("Boolean");
            keyNode.setAttribute("id", name);            
            DataNode valueNode = keyNode.addChild("Value");
            valueNode.setValue(String.valueOf(value));
        }
    }
    
    @Override
    public void loadState(DataNode boolNode) throws Exception
    {
        // Clears tracked, then sets through setValue, so the attribute ends up tracked only if the
        // loaded value differs from the current one. Boolean.valueOf reads any text other than a
        // case-insensitive "true" as false.
        this.tracked = false;
        DataNode valueNode = boolNode.getFirstChildByName("Value");
        this.setValue(Boolean.valueOf(valueNode.getValue()), true);
    }
    
    @Override
    public String toString()
    {
        return String.valueOf(value);
    }
}
